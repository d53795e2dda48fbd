/*
 * Shows one promo action's title and the client's promo code for it, with buttons to edit the
 * code, open the invited friends list and open the action's text. The action comes from the
 * fragment arguments written by newArguments and is passed to the view model. The view model's
 * promoCode LiveData then sets the code text and which buttons are enabled. Each button navigates
 * with the view model's selectedAction converted by parcelable(). Editing also registers a
 * listener for the edit sheet's dismissal result.
 */
package com.calrarex.promo_actions.promocode

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.promoactions.PromoAction
import com.calrarex.promo_actions.databinding.FragmentPromoCodeBinding
import com.calrarex.promo_actions.invited_friends.InvitedFriendsFragment
import telsanix.all.R
import unnamed.ParcelablePromoAction
import unnamed.PromoCodeViewModel
import unnamed.PromoDismissListener
import unnamed.ResourcesContainer
import unnamed.argument
import unnamed.parcelable
import unnamed.promoActionsComponent
import unnamed.toErrorMessage

/**
 * One promo action: the client's own promo code in it, with the ways to edit the code, see the
 * friends invited with it and read the action's full text.
 */
class PromoCodeFragment : Fragment(R.layout.fragment_promo_code) {

    /**
     * Assigned in onViewCreated. Reading viewModel before then fails because this lateinit
     * property is unset.
     */
    lateinit var factory: ViewModelProvider.Factory

    val viewModel: PromoCodeViewModel by viewModels { factory }

    private val binding by viewBinding(FragmentPromoCodeBinding::bind)

    /**
     * Read under the same ACTION key that newArguments writes.
     */
    private val actionArg: ParcelablePromoAction by argument(ACTION, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is lazy and reads factory on first access.
        factory = promoActionsComponent().viewModelFactoryProvider.get()
        val action = actionArg.action
        // setAction runs before promoCode is observed. The click handlers later read
        // selectedAction from the view model, not actionArg.
        viewModel.setAction(action)

        binding.toolbar.title = action.title
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Texts come from ResourcesContainer by group and key, both literal strings here.
        binding.label.text = ResourcesContainer.getString("promo-actions", "yourPromoCode")
        binding.edit.text = ResourcesContainer.getString("promo-actions", "editPromoCode")
        binding.invitedFriends.text = ResourcesContainer.getString("promo-actions", "invitedFriends")
        binding.aboutAction.text = ResourcesContainer.getString("promo-actions", "aboutAction")

        viewModel.promoCode.observe(viewLifecycleOwner) { result ->
            binding.progress.isVisible = false
            // A non-null value is shown as it is; otherwise the error's message is shown, or an
            // empty string when both are null. For example, a value of null with an error of null
            // leaves the code text blank.
            binding.code.text = result.value ?: result.error?.toErrorMessage().orEmpty()
            // Editing and the friends list need the code.
            binding.edit.isEnabled = result.value != null
            binding.invitedFriends.isEnabled = result.value != null
        }

        binding.edit.setOnClickListener {
            // The code is loaded again once the edit sheet closes.
            parentFragmentManager.setFragmentResultListener(
                "EditPromocodeDialog::dismiss", this, PromoDismissListener(this)
            )
            findNavController().navigate(
                R.id.action_promoCodeFragment_to_editPromoCodeDialog,
                bundleOf("ACTION" to viewModel.selectedAction.parcelable())
            )
        }
        binding.invitedFriends.setOnClickListener {
            // Uses InvitedFriendsFragment's own key constant rather than a literal string.
            findNavController().navigate(
                R.id.action_promoCodeFragment_to_invitedFriendsFragment,
                bundleOf(InvitedFriendsFragment.PROMO_ACTION_VALUES_KEY to viewModel.selectedAction.parcelable())
            )
        }
        binding.aboutAction.setOnClickListener {
            // Opens the news graph with the action under PROMO_ACTION_KEY plus a WHAT_TO_OPEN
            // value. Both are literal keys here and must match what the destination reads.
            findNavController().navigate(
                R.id.action_promoCodeFragment_to_news_nav_graph,
                bundleOf("WHAT_TO_OPEN" to 2, "PROMO_ACTION_KEY" to viewModel.selectedAction.parcelable())
            )
        }
    }

    companion object {
        private const val ACTION = "ACTION"

        /**
         * Builds the arguments that actionArg reads back: the action converted with parcelable()
         * and stored under ACTION.
         */
        fun newArguments(action: PromoAction): Bundle = bundleOf(ACTION to action.parcelable())
    }
}
