/*
 * Shows a screen for entering a promo code, built on a view model whose factory comes from a
 * component stored on the enter-promocode navigation graph's back stack entry. Once the view
 * exists, it collects two flows from the view model while the view is at least started: an item
 * list, which rebuilds the RecyclerView adapter on each emission, and one-off effects, which close
 * the screen or open dialogs. Keyboard inset changes decide whether a focused item is scrolled to
 * smoothly after a delay or at once. The factory must be assigned before the view model is first
 * touched.
 */
package com.calrarex.enter_promocode

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.enter_promocode.databinding.FragmentWhoInvitedYouBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.BaseFragment
import unnamed.PromoCodeComponentViewModel
import unnamed.ResourcesContainer
import unnamed.WhoInvitedYouAdapter
import unnamed.WhoInvitedYouViewModel
import unnamed.createKeyedValue
import unnamed.CoroutineUtils
import unnamed.navigateTo
import unnamed.setBottomMargin
import unnamed.setStringResult

class EnterPromoCodeFragment : BaseFragment(R.layout.fragment_who_invited_you) {

    /**
     * Read through createKeyedValue under the NEW_PROMO_CODE_SYSTEM key, defaulting to false, and
     * passed on to the view model factory.
     */
    private val newPromoCodeSystem: Boolean by createKeyedValue(NEW_PROMO_CODE_SYSTEM, false)

    /**
     * Assigned only in onViewCreated; the view model's lazy factory lambda reads it, so touching
     * viewModel before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var factory: WhoInvitedYouViewModel.Factory.Creator

    /**
     * Scoped to this fragment's own view model store, while its creation is delegated to the
     * injected factory.
     */
    private val viewModel by createViewModelLazy(WhoInvitedYouViewModel::class,  {
        viewModelStore
    },  {
        defaultViewModelCreationExtras
    }, {
        factory.create(newPromoCodeSystem)
    })

    internal val binding by viewBinding(FragmentWhoInvitedYouBinding::bind)

    /**
     * True while the keyboard takes up space, which selects the delayed smooth scroll over the
     * instant jump.
     */
    private var canAnimateScroll = true
    /**
     * Holds the job of the most recent delayed smooth scroll.
     */
    private var scrollJob: Job? = null

    override fun onKeyboardHeightChanged(inset: Int) {
        view?.setBottomMargin(inset)
        // For example, an inset of 300 enables smooth scrolling, while 0 (keyboard hidden) makes
        // focused rows jump into place at once.
        canAnimateScroll = inset > 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment has no activity, none of the listeners, observers or collectors below
        // are set up.
        super.onViewCreated(view, savedInstanceState)
        // The factory is taken from the component held by the nav graph's back stack entry
        factory = ViewModelProvider(findNavController().getBackStackEntry(R.id.enter_promocode_nav_graph))
            .get(PromoCodeComponentViewModel::class.java)
            .component.module.factory
        (activity ?: return).also { action ->
            view.setOnClickListener {  }
            binding.whoInvitedYouToolbar.setNavigationOnClickListener { action.onBackPressed() }
            viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
                binding.whoInvitedYouProgress.isVisible = isLoading
            }

            // The title comes from the "enter-promocode" localizer under the "title" key instead
            // of a string resource.
            binding.whoInvitedYouToolbar.title = ResourcesContainer.getLocalizer("enter-promocode").getString("title")
            val itemListFlow = viewModel.items
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and restarts from the
                // flow when it is started again.
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    // Each emission installs a new layout manager and adapter, so the whole list
                    // is rebound instead of updated in place.
                    itemListFlow.collect { items ->
                        with(binding.whoInvitedYouList) {
                            context?.let {
                                layoutManager = LinearLayoutManager(it)
                                // The lambda receives a row's focus change and position; losing
                                // focus is ignored.
                                adapter = WhoInvitedYouAdapter(items, viewModel.itemListener) { hasFocus, position ->
                                    if (hasFocus) {
                                        if (canAnimateScroll) {
                                            // The 250 ms delay lets the list settle after the
                                            // keyboard resize before the smooth scroll runs.
                                            scrollJob = CoroutineUtils.launchDelayed(viewLifecycleOwner.lifecycleScope, 250L) {
                                                binding.whoInvitedYouList.smoothScrollToPosition(position)
                                            }
                                        } else {
                                            binding.whoInvitedYouList.scrollToPosition(position)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            val effect = viewModel.effects
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    // A Dismiss effect leaves the screen; an Alert effect opens one of two dialogs
                    // depending on whether it carries a confirm action.
                    effect.collect { effect ->
                        when (effect) {
                            is WhoInvitedYouViewModel.Effect.Dismiss -> {
                                // The result is set only for a non-empty message, so a null or ""
                                // message pops the screen with no ON_SUCCESS_APPLY_PROMO_CODE
                                // result.
                                findNavController().popBackStack()
                                effect.message?.takeIf { it.isNotEmpty() }?.let { result ->
                                    setStringResult(ON_SUCCESS_APPLY_PROMO_CODE, result)
                                }
                            }
                            is WhoInvitedYouViewModel.Effect.Alert -> {
                                // Without a confirm action, only an informational dialog showing
                                // the message is needed.
                                if (effect.confirmAction == null) {
                                    findNavController().navigateTo(
                                        R.id.action_enterPromoCodeFragment_to_yandexLikeInfoDialog,
                                        YandexLikeInfoDialog.createArguments(effect.message)
                                    )
                                } else {
                                    // The listener is registered before navigating so the dialog's
                                    // answer is not missed, and it replaces any earlier listener
                                    // for the same key; a result bundle without AlertData throws.
                                    parentFragmentManager.setFragmentResultListener(
                                        "YandexLikeAlertDialog::RESULT", this@EnterPromoCodeFragment
                                    ) { _, bundle ->
                                        val result = bundle.getParcelable<YandexLikeAlertDialog.AlertData>("YandexLikeAlertDialog::RESULT")
                                            ?: throw IllegalStateException(
                                                "Fragment result value with key YandexLikeAlertDialog::RESULT of type " +
                                                    YandexLikeAlertDialog.AlertData::class.java.name + " must not be null"
                                            )
                                        // A "no" answer does nothing; only "yes" runs the effect's
                                        // confirm action.
                                        if (result.isYesClick) {
                                            effect.confirmAction()
                                        }
                                    }
                                    findNavController()
                                        .navigateTo(
                                            R.id.action_enterPromoCodeFragment_to_yandexLikeAlertDialog,
                                            Bundle(0).apply {
                                                // The dialog reads its button labels and title from
                                                // these keys, and the labels come from the "core"
                                                // resources.
                                                putString(
                                                    "YES_TEXT", ResourcesContainer.getString("core", "yes")
                                                )
                                                putString(
                                                    "NO_TEXT", ResourcesContainer.getString("core", "no")
                                                )
                                                putString("TITLE", effect.message)
                                            }
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key under which the new-system flag is looked up for this fragment.
         */
        const val NEW_PROMO_CODE_SYSTEM = "NEW_PROMO_CODE_SYSTEM"
        /**
         * Key of the string result published to the previous screen after a successful dismissal.
         */
        const val ON_SUCCESS_APPLY_PROMO_CODE = "ON_SUCCESS_APPLY_PROMO_CODE"
    }
}
