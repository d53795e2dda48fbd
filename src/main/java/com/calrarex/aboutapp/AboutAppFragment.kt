/*
 * Shows an about-app screen from a Fragment whose view is an empty ComposeView that gets its
 * Compose content once onViewCreated has run. onViewCreated reads dependencies from a ViewModel
 * scoped to the about_app_nav_graph back stack entry and builds the view model factory from them.
 * Only then does it set the content, because the lazily created viewModel needs that factory and
 * is first touched during composition. The layout stacks the logo, the version text and the rate
 * button in a vertical chain over a header image. Tapping the offer text asks the view model for
 * offer content, and a ShowHtml event from its eventChannel opens an HTML bottom sheet.
 */
package com.calrarex.aboutapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import unnamed.AboutAppDependencies
import unnamed.AboutViewModel
import unnamed.AboutViewModelFactory
import unnamed.AccentColor
import unnamed.AppRate
import unnamed.ChainSpacer
import unnamed.DrawableSpec
import unnamed.Edge
import unnamed.BackgroundProvider
import unnamed.HtmlBottomSheet
import unnamed.ResourcesContainer
import unnamed.Logger
import unnamed.TextUnitDefaults
import unnamed.appFontFamily
import unnamed.drawableProviderOf
import unnamed.linkAllTo
import unnamed.linkAllToExcept
import unnamed.rememberLogoPainter

class AboutAppFragment : Fragment() {

    /**
     * The factory lambda runs on the first access to viewModel, so reading viewModel before
     * onViewCreated assigns factory throws UninitializedPropertyAccessException.
     */
    private val viewModel: AboutViewModel by viewModels { factory }

    /**
     * Assigned in onViewCreated from the nav-graph-scoped dependencies, and never before the view
     * exists.
     */
    lateinit var factory: AboutViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the view without content, since the dependencies that the content needs are only
        // read in onViewCreated.
        return ComposeView(requireContext()).apply {
            background = DrawableSpec.ColoredShape(telsanix.all.R.color.colorLightBackground, null).toDrawable()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getBackStackEntry throws if about_app_nav_graph is not on the back stack. Scoping
        // AboutAppDependencies to that entry lets every destination in the graph share one
        // instance.
        val deps = findNavController()
            .getBackStackEntry(telsanix.all.R.id.about_app_nav_graph)
            .let { ViewModelProvider(it)[AboutAppDependencies::class.java] }
            .component
            .dependencies
        // Must come before setContent, because composition reads viewModel and its delegate reads
        // this factory.
        this@AboutAppFragment.factory =
            AboutViewModelFactory(deps.appModuleInfo, deps.firmsService)
        (view as ComposeView).setContent {
            LayoutV2()
        }
    }

    @Composable
    fun LayoutV2() {
        ConstraintLayout {
            // null keeps the sheet hidden, and a non-null value is the HTML to show. remember
            // keeps it across recompositions but not across recreation of the fragment view.
            var bottomSheetState by remember { mutableStateOf<String?>(null) }
            // The Unit key starts one collector when LayoutV2 enters composition and cancels it
            // when LayoutV2 leaves. Events other than ShowHtml are dropped.
            LaunchedEffect(Unit) {
                viewModel.eventChannel
                    .collect {
                        if (it is AboutViewModel.UiEvent.ShowHtml) {
                            bottomSheetState = it.html
                        }
                    }
            }
            // Runs on every recomposition of this ConstraintLayout scope, such as each change of
            // bottomSheetState.
            Logger.log("AboutApp ConstraintLayout recomposition: bottomSheetState: $bottomSheetState")
            val (logo, header, aboutText, rateButton, offerText, headerBottomAnchor, spacer1, spacer2, backButton, bottomSheet) =
                createRefs()

            // Logo, version text and rate button are stacked vertically over the header image.
            val chain = createVerticalChain(logo, spacer1, aboutText, spacer2, rateButton)
            // Bounding the chain by the header's top and bottom spreads the logo, the text and the
            // button within the header's height.
            constrain(chain) {
                top.linkTo(header.top)
                bottom.linkTo(header.bottom)
            }

            Image(
                painter = painterResource(id = (requireActivity() as BackgroundProvider).backgroundRes),
                contentDescription = "TODO",
                modifier = Modifier
                    .constrainAs(header) {
                        // The header is pinned to the parent's top, start and end, while its
                        // height comes from fillMaxHeight(0.5f), which is half the available
                        // height.
                        linkAllTo(parent, except = Edge.Bottom)
                        bottom.linkTo(headerBottomAnchor.top)
                    }
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            // The back button pops the nav back stack. An unbounded ripple lets the touch feedback
            // extend past the 28dp icon.
            Image(
                painter = painterResource(id = telsanix.all.R.drawable.ic_arrow_material),
                contentDescription = "TODO",
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { findNavController().popBackStack() },
                    )
                    .constrainAs(backButton) {
                        top.linkTo(parent.top, 12.dp)
                        start.linkTo(parent.start, 12.dp)
                    }
                    .size(28.dp, 28.dp),
            )
            // Horizontal edges are linked to the header, and the vertical position comes from the
            // chain.
            Image(
                painter = rememberLogoPainter(drawableProviderOf().createDrawable(0.66f)),
                contentDescription = "TODO",
                modifier = Modifier
                    .constrainAs(logo) {
                        linkAllToExcept(header, Edge.Top, Edge.Bottom)
                    }
                    .wrapContentSize(),
            )
            // Gives a fixed 4dp gap between the logo and the version text inside the chain.
            ChainSpacer(spacer1, 4.dp)
            // Draws nothing until the version state is Loaded, so the chain lays out without this
            // element until then.
            showAboutText(
                modifier = Modifier
                    .constrainAs(aboutText) {
                        linkAllToExcept(header, Edge.Top, Edge.Bottom)
                    }
                    .wrapContentSize()
            )
            ChainSpacer(spacer2, 4.dp)
            showRateAppButton(
                modifier = Modifier
                    .constrainAs(rateButton) {
                        linkAllToExcept(header, Edge.Top, Edge.Bottom)
                    }
            )
            // Placed just below the header and centred across the full parent width.
            showOfferText(
                modifier = Modifier
                    .constrainAs(offerText) {
                        top.linkTo(header.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
            // The sheet is composed only while HTML is held. onDismiss resets the state to null,
            // which removes the sheet on the next recomposition.
            if (bottomSheetState != null) {
                HtmlBottomSheet(
                    modifier = Modifier
                        .constrainAs(bottomSheet) {
                            linkAllTo(parent)
                        },
                    html = bottomSheetState,
                    onDismiss = {
                        bottomSheetState = null
                    },
                )
            }
        }
    }

    @Composable
    private fun showAboutText(
        modifier: Modifier = Modifier,
    ) {
        // collectAsState recomposes this function on each new state emitted by appVersionState.
        val state by viewModel.appVersionState.asStateFlow().collectAsState()
        // A local copy is needed because a delegated property cannot be smart-cast to Loaded. The
        // when has no else branch, so any state other than Loaded renders nothing.
        val s = state
        when (s) {
            is AboutViewModel.State.Loaded -> {
                Text(
                    text = s.appVersionText,
                    modifier = modifier,
                    fontSize = TextUnitDefaults.BODY_SIZE,
                    fontFamily = appFontFamily(),
                )
            }
        }
    }

    @Composable
    private fun showRateAppButton(
        modifier: Modifier = Modifier,
        text: String = ResourcesContainer.getLocalizer("about-app").getString("rateApp"),
    ) {
        Button(
            modifier = modifier,
            onClick = {
                requireActivity().also {
                    // Hands the hosting activity to AppRate both as the constructor argument and
                    // as the dialog host.
                    AppRate(it).showRateDialog(it)
                }
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = AccentColor),
        ) {
            Text(text = text)
        }
    }

    @Composable
    private fun showOfferText(
        modifier: Modifier = Modifier,
        text: String = ResourcesContainer.getLocalizer("about-app").getString("ofert"),
    ) {
        // fillMaxWidth and clickable come before padding, so the whole row, including the 12dp
        // padding, takes the tap. The click only notifies the view model, and any resulting HTML
        // comes back through eventChannel.
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = {
                        viewModel.onShowOfferClick()
                    },
                )
                .padding(12.dp),
            fontSize = TextUnitDefaults.BODY_SIZE,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily(),
            textAlign = TextAlign.Center,
        )
    }

}
