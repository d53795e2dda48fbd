/*
 * Shows a bottom sheet with a call-dispatcher row and a list of two message targets. onViewCreated
 * first builds a view-model factory around the settings service, then wires the views. Choosing a
 * list item opens the help list with a recipient code. The call row hands off to SupportViewModel
 * and closes the sheet. viewModel is lazy and reads the lateinit factory, so it must not be
 * touched before onViewCreated assigns it.
 */
package com.calrarex.support.menu

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.support.help.HelpListFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.support.databinding.FragmentSendProblemMessageBinding
import java.util.Objects
import telsanix.all.R
import unnamed.DrawableSpec
import androidx.lifecycle.ViewModelProvider
import unnamed.ResourcesContainer
import unnamed.SupportMenuAdapter
import unnamed.SupportMenuItem
import unnamed.SupportViewModel
import unnamed.componentHolder

class SupportMenuFragment : YandexLikeBottomSheetDialog() {
    private lateinit var factory: ViewModelProvider.Factory
    /**
     * The first access before factory is set throws UninitializedPropertyAccessException; the only
     * access is in the call-row click listener.
     */
    private val viewModel by viewModels<SupportViewModel> { factory }

    private val binding by viewBinding<SupportMenuFragment, FragmentSendProblemMessageBinding> {
        // Binds to the view returned by getChildView() rather than the fragment's root view.
        FragmentSendProblemMessageBinding.bind(getChildView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingsService = Objects.requireNonNull(
            componentHolder().component.dependencies.settingsService(),
            "Cannot return null from a non-@Nullable component method"
        )
        factory = viewModelFactory { initializer { SupportViewModel(settingsService) } }
        // If the fragment is no longer attached, it returns after the factory is set, so no views
        // get wired.
        val context = activity ?: return
        // The click handler below switches on the position, not on these leading numbers, so
        // reordering this list changes which recipient code each row sends.
        val supportMenuItems = listOf(
            SupportMenuItem(2, ResourcesContainer.getString("support", "writeToDirector"), R.drawable.ic_support),
            SupportMenuItem(1, ResourcesContainer.getString("support", "writeToDevs"), R.drawable.ic_developers)
        )
        binding.callToDisp.title.setText(ResourcesContainer.getString("core-actions", "callToDispatcher"))
        binding.callToDisp.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone))

        // Gives the layout a tinted rounded background, converting the 6 dp radii to pixels.
        binding.layout.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(6f.dpToPx(), 6f.dpToPx())
        ).toDrawable()

        binding.sendMessagesMethods.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = SupportMenuAdapter(supportMenuItems) {
                // The clicked position picks the recipient: the first item goes to the director, the second to the developers
                when (it) {
                    0 -> {
                        this@SupportMenuFragment.findNavController().navigate(
                            resId = R.id.action_supportMenuFragment_to_helpListFragment,
                            args = HelpListFragment.create(2, -1),
                            navOptions = null,
                            navigatorExtras = null
                        )
                    }

                    1 -> {
                        this@SupportMenuFragment.findNavController().navigate(
                            resId = R.id.action_supportMenuFragment_to_helpListFragment,
                            args = HelpListFragment.create(1, -1),
                            navOptions = null,
                            navigatorExtras = null
                        )
                    }
                }
            }
        }
        binding.callToDisp.root.setOnClickListener {
            // The view model is notified before dismiss(), while the fragment is still attached.
            viewModel.onCallToDispatcherClicked()
            dismiss()
        }
    }

    /**
     * Supplies the content layout that the bottom sheet inflates, which is the view the binding
     * above attaches to.
     */
    override fun getContentLayoutId(): Int = R.layout.fragment_send_problem_message
}
