/*
 * Shows a centred progress spinner on a white screen until promo actions arrive, then navigates to
 * the actions list. The view is built in code rather than inflated from a layout. After the view
 * is created, the fragment takes its view-model factory from the promo actions component and
 * collects the view model's event flow while the view is at least started. A non-empty
 * ActionsLoaded event triggers navigation, with each action converted by parcelable() and copied
 * into an ArrayList argument.
 */
package com.calrarex.promo_actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.PromoActionsRootViewModel
import unnamed.parcelable
import unnamed.promoActionsComponent

/**
 * The promo actions graph's entry: shows a progress until the firm's actions are loaded, then
 * hands them to the actions list (under ACTIONS_KEY) in its place.
 */
class PromoActionsRootFragment : Fragment() {

    /**
     * Assigned in onViewCreated. Reading viewModel before that assignment fails because this
     * lateinit property is still unset.
     */
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel: PromoActionsRootViewModel by viewModels { factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            // 0xFFFFFFFF is a Long literal in Kotlin because it exceeds Int.MAX_VALUE. toInt()
            // keeps the low 32 bits, giving -1, which as an ARGB colour is fully opaque white.
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER
            ))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is lazy and reads factory on first access.
        factory = promoActionsComponent().viewModelFactoryProvider.get()
        // repeatOnLifecycle cancels the collection when the view drops below STARTED and begins a
        // new one when it returns. Events are therefore handled only while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    // The service's list is empty until it is loaded.
                    if (event is PromoActionsRootViewModel.Event.ActionsLoaded && event.actions.isNotEmpty()
                        && findNavController().currentDestination?.id == R.id.promoActionsRootFragment
                    ) {
                        // Navigation happens only while this fragment is the current destination.
                        // An event collected after another screen has been opened therefore does
                        // not start a second navigation. An empty list leaves the spinner showing.
                        findNavController().navigate(
                            R.id.action_promoActionsRootFragment_to_promoActionsFragment,
                            bundleOf("ACTIONS_KEY" to ArrayList(event.actions.map { it.parcelable() }))
                        )
                    }
                }
            }
        }
    }
}
