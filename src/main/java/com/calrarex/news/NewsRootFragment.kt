/*
 * Acts as a routing entry point with no content of its own. Once the view exists, it reads the
 * WHAT_TO_OPEN argument and navigates either to the news list or to a news body screen. For the
 * body case it forwards either a news id or a promo action, packed with
 * NewsBodyFragment.createArgs.
 */
package com.calrarex.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calrarex.news.body.NewsBodyFragment
import java.util.Objects
import unnamed.NewsRootViewModel
import unnamed.ParcelablePromoAction
import unnamed.Injector
import unnamed.argument
import unnamed.navController
import unnamed.navigateSafely
import unnamed.nullableArgument

internal class NewsRootFragment : Fragment() {

    lateinit var factory: NewsRootViewModel.Factory

    private val viewModel: NewsRootViewModel by viewModels { factory }
    /**
     * A value other than WHAT_TO_OPEN_NEWS or WHAT_TO_OPEN_BODY matches no branch below, so no
     * navigation happens.
     */
    private val whatToOpen: Int by argument(WHAT_TO_OPEN, null)
    private val newsItemId: Int? by nullableArgument(NEWS_BODY_ID)
    private val promoAction: ParcelablePromoAction? by nullableArgument(
        PROMO_ACTION_KEY
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Returns an empty View, since this screen only forwards to another destination.
        return View(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws NullPointerException when there is no news component, before any navigation.
        Objects.requireNonNull(Injector.component(this).newsComponent)
        factory = NewsRootViewModel.Factory()

        when (whatToOpen) {
            WHAT_TO_OPEN_NEWS -> {
                navController().navigateSafely(
                    telsanix.all.R.id.action_newsRootFragment_to_newsFragment
                )
            }
            WHAT_TO_OPEN_BODY -> {
                // Throws IllegalStateException when both are set. When both are null, neither
                // block below runs and nothing opens.
                check(newsItemId == null || promoAction == null) {
                    "Both newsItemId and promoAction can not be not-null"
                }

                newsItemId?.let {
                    navController().navigateSafely(
                        telsanix.all.R.id.action_newsRootFragment_to_newsBodyFragment,
                        NewsBodyFragment.createArgs(id = it)
                    )
                }

                // Passes the unwrapped action, which createArgs stores under the body screen's own
                // key.
                promoAction?.let {
                    navController().navigateSafely(
                        telsanix.all.R.id.action_newsRootFragment_to_newsBodyFragment,
                        NewsBodyFragment.createArgs(promoAction = it.action)
                    )
                }
            }
        }
    }

    companion object {
        private const val WHAT_TO_OPEN_NEWS: Int = 1
        private const val WHAT_TO_OPEN_BODY: Int = 2

        /**
         * Keys that callers must use when filling this fragment's arguments.
         */
        const val WHAT_TO_OPEN: String = "WHAT_TO_OPEN"
        const val NEWS_BODY_ID: String = "NEWS_BODY_ID"
        const val PROMO_ACTION_KEY: String = "PROMO_ACTION_KEY"
    }
}
