/*
 * Shows the promo actions passed in the fragment arguments as a list, and routes taps through the
 * view model to the promo code screen. onViewCreated must assign the factory before anything
 * touches viewModel, because the viewModels delegate reads it lazily on first access. The list,
 * the empty-state label and the view model all get the same mapped actions. Taps go from the
 * adapter to onActionClick, and the NavigateToPromoCode events that come back are collected only
 * while the view is started.
 */
package com.calrarex.promo_actions.actions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.promo_actions.databinding.FragmentPromoActionsBinding
import com.calrarex.promo_actions.promocode.PromoCodeFragment
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import unnamed.ParcelablePromoAction
import unnamed.argument
import unnamed.getMainKey
import unnamed.promoActionsComponent
import unnamed.Logger2
import unnamed.PromoActionsAdapter
import unnamed.PromoActionsViewModel
import unnamed.ScrollRestoreListener
import telsanix.all.R

class PromoActionsFragment  : Fragment(R.layout.fragment_promo_actions) {

    /**
     * Unset until onViewCreated runs, so any earlier read of viewModel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelProvider.Factory
    private val binding by viewBinding(FragmentPromoActionsBinding::bind)
    private val viewModel by viewModels<PromoActionsViewModel> { factory }
    /**
     * Wraps the position in an object so one mutable value can be handed to ScrollRestoreListener;
     * it starts at -1.
     */
    class ScrollPosition {
        var position = -1
    }
    private val actions : List<ParcelablePromoAction> by argument("ACTIONS_KEY", null)
override fun onResume() {
    super.onResume()
    Logger2.log("PromoDebug: PromoActionsFragment onResume")
}
    override fun onPause() {
        super.onPause()
        Logger2.log("PromoDebug: PromoActionsFragment onPause")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the adapter click lambda or setActionsList first reach viewModel.
        factory=promoActionsComponent().viewModelFactoryProvider.get()
        Logger2.log("PromoDebug: PromoActionsFragment onViewCreated")
        val title = getMainKey().getString("promoActions")
        binding.toolbar.title = title
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        val convertedActions = actions.map { it.action }

        with(binding.newsIsEmpty) {
            // The empty label shows only when the argument list has no actions, for example zero
            // items gives VISIBLE.
            visibility = if (convertedActions.isEmpty()) View.VISIBLE else View.GONE
        }
        with(binding.list) {
            layoutManager = LinearLayoutManager(activity)
            // The adapter reports the tapped index, which lines up with the list given to
            // setActionsList below because both are mapped from the same actions in the same
            // order.
            adapter = PromoActionsAdapter(convertedActions) { actionIndex ->
                viewModel.onActionClick(actionIndex)
            }
        }
        val scrollPosition = ScrollPosition()

        // The restore listener is attached only when both an activity and a view exist; otherwise
        // scroll restoring is skipped.
        activity?.let { activity ->
            this.view?.let { view ->
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    ScrollRestoreListener(view, this, scrollPosition, activity)
                )
            }
        }
        binding.whoInvitedYou.setOnClickListener {
            // Opens the promo code entry graph with NEW_PROMO_CODE_SYSTEM set to false.
            findNavController().navigate(
                R.id.action_promoActionsFragment_to_enter_promocode_nav_graph, bundleOf("NEW_PROMO_CODE_SYSTEM" to false)
            )
        }
        viewModel.setActionsList( actions.map { it.action })
        // Collect view model events while the view is at least started.
        val events = viewModel.events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // navigate is never called while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only NavigateToPromoCode is handled; any other event type is ignored.
                events.collect { event ->
                    when (event) {
                        // When the event to navigate to the promo code screen arrives,
                        // we use the NavController to perform the navigation.
                        is PromoActionsViewModel.Event.NavigateToPromoCode -> {
                            Logger2.log("PromoDebug: moving to PromoCodeFragment...")
                            // Get the NavController from the Fragment
                            findNavController()
                                .navigate(
                                    R.id.action_promoActionsFragment_to_promoCodeFragment,
                                    // Pass the promo code as an argument
                                    PromoCodeFragment.newArguments(event.promoCode)
                                )
                        }
                        else -> {}
                    }
                }
            }
        }


    }


    companion object
}
