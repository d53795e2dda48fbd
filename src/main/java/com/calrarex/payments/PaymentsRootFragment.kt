/*
 * Routes into the payments screens: each time this fragment starts, it maps the integer type to
 * one of three navigation actions and navigates there.
 */
package com.calrarex.payments

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import telsanix.all.R
import unnamed.argument

class PaymentsRootFragment : Fragment() {
    companion object {
        const val WHAT_TYPE = "WHAT_TYPE"
        const val PAYMENTS_FRAGMENT = 1
        const val MENU_PAYMENTS = 2
        const val OFFER_FARE = 3
    }

    private val type: Int by argument(WHAT_TYPE, null)

    override fun onStart() {
        super.onStart()

        // A type other than 1, 2 or 3 matches no branch, so no navigation happens.
        when (type) {
            PAYMENTS_FRAGMENT ->
                findNavController().navigate(R.id.action_paymentsRootFragment_to_paymentsFragment)

            MENU_PAYMENTS ->
                findNavController().navigate(R.id.action_paymentsRootFragment_to_menuPaymentsFragment)

            OFFER_FARE ->
                findNavController().navigate(R.id.action_paymentsRootFragment_to_offerFareDialog)
        }
    }
}
