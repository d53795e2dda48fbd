/*
 * Shows the friends invited under one promo action. The fragment reads the action from its
 * arguments and gets the view model factory from the promo actions component. It then asks the
 * view model to load friends for that action and observes the resulting list. The factory must be
 * assigned before the view model is first read, and onViewCreated does this before calling
 * loadInvitedFriends.
 */
package com.calrarex.promo_actions.invited_friends

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.promo_actions.databinding.FragmentInvitedFriendsBinding
import unnamed.ClickListeners
import unnamed.InvitedFriendsViewModel
import unnamed.Logger
import unnamed.ParcelablePromoAction
import unnamed.createKeyedValue
import unnamed.promoActionsComponent
import telsanix.all.R

class InvitedFriendsFragment : Fragment(R.layout.fragment_invited_friends) {
    companion object {
        const val PROMO_ACTION_VALUES_KEY = "InvitedFriendsFragment::PromoActionValuesKey"
    }

    private val binding by viewBinding(FragmentInvitedFriendsBinding::bind)

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy: the factory lambda runs on first access, so viewModelFactory must already be set by
     * then or the lateinit read throws.
     */
    private val viewModel: InvitedFriendsViewModel by viewModels { viewModelFactory }

    private val promoActionArg by createKeyedValue<ParcelablePromoAction>(PROMO_ACTION_VALUES_KEY, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener(ClickListeners.NO_OP)
        Logger.log("PromoDebug: InvitedFriendsFragment onViewCreated")
        viewModelFactory = promoActionsComponent().viewModelFactoryProvider.get()

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        viewModel.loadInvitedFriends(promoActionArg.action)
        viewModel.friendsState.observe(viewLifecycleOwner) { friends ->
            binding.progress.isVisible = false
            // Any emission, even an empty list, ends loading, and the empty-state view shows only
            // when the list is empty.
            binding.noInvitedFriends.isVisible = friends.isEmpty()
        }
    }
}
