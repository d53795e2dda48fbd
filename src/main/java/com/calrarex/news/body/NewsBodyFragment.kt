/*
 * Shows one news item. It builds its view model factory from the injected news repository and
 * checks that exactly one of a content id or a promo action was passed. It then hands that choice
 * to the view model and starts loading. The toolbar shows a loading title until the observed news
 * replaces it with the news title. createArgs is the matching builder for these arguments.
 */
package com.calrarex.news.body

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.promoactions.PromoAction
import java.util.Objects
import unnamed.LayoutNewsBodyFragmentBinding
import unnamed.NewsBodyViewModel
import unnamed.ParcelablePromoAction
import unnamed.ResourcesContainer
import unnamed.Injector
import kotlinx.coroutines.launch
import unnamed.navController
import unnamed.nullableArgument
import unnamed.parcelable
import androidx.lifecycle.viewModelScope
import telsanix.all.R

internal class NewsBodyFragment : Fragment(R.layout.layout_news_body_fragment) {

    lateinit var factory: NewsBodyViewModel.Factory

    /**
     * Created lazily on first access, so factory must be assigned before viewModel is read in
     * onViewCreated.
     */
    private val viewModel by viewModels<NewsBodyViewModel> { factory }
    private val binding by viewBinding({ fragment: Fragment ->
        LayoutNewsBodyFragmentBinding.bind(fragment.requireView())
    })
    private val contentId: Int? by nullableArgument(ID)
    private val promoAction: ParcelablePromoAction? by nullableArgument(
        PROMO_ACTION
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val repository = Injector.component(this).newsComponent.dependencies.newsRepository()
        // Throws NullPointerException with this message if the component returns no repository.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method")
        factory = NewsBodyViewModel.Factory(repository)

        binding.toolbar.setNavigationOnClickListener {
            navController().popBackStack()
        }
        // Placeholder title from the core resources plus an ellipsis, kept until news is observed.
        binding.toolbar.title = buildString {
            append(ResourcesContainer.getString("core", "loading"))
            append("...")
        }

        val newsViewModel = viewModel
        val id = contentId
        val action = promoAction?.action
        // Exactly one of the id and the promo action has to be set
        if (id == null && action == null || id != null && action != null) {
            // The message ends in "not null" when both are set and in "null" when neither is.
            throw IllegalStateException(
                "There are must be only one not null parameter: id or action. Current params are both " +
                    if (id != null && action != null) "not null" else "null"
            )
        }
        newsViewModel.contentId = id
        newsViewModel.promoAction = action
        // Loading runs in the view model's scope, so it is tied to the view model rather than to
        // this view.
        newsViewModel.viewModelScope.launch {
            newsViewModel.loadNews()
        }
        // Observed with viewLifecycleOwner, so title updates stop once the view is destroyed.
        viewModel.news.observe(viewLifecycleOwner) { news ->
            binding.toolbar.title = news.title
        }
    }

    companion object {

        /**
         * Puts only non-null values. For example, createArgs(id = 5) yields a Bundle holding just
         * the ID key set to 5. A promo action is converted with parcelable() and stored under
         * PROMO_ACTION.
         */
        fun createArgs(id: Int? = null, promoAction: PromoAction? = null): Bundle {
            return Bundle().apply {
                id?.let {
                    putInt(ID, id)
                }

                promoAction?.let {
                    putParcelable(PROMO_ACTION, promoAction.parcelable())
                }
            }
        }

        /**
         * These keys are private, so outside callers build arguments through createArgs.
         */
        private const val ID = "NewsBodyFragmentContent::ID"
        private const val PROMO_ACTION = "NewsBodyFragmentContent::PROMO_ACTION"
    }
}
