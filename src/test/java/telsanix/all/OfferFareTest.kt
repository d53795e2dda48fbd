/*
 * Drives navigation by hand into the payments graph with the offer-fare type, checks that the
 * offer dialog shows its title, the currency sign and both ways to pay, then checks that OK
 * dismisses it. The map must be up first, because the navigation action is started from the
 * signed-in destination.
 */
package telsanix.all

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calrarex.payments.PaymentsRootFragment
import com.calrarex.payments.offerfare.OfferFareDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.all.R

/** The payments graph opened for the offer fare (WHAT_TYPE 3): nothing in the app passes it yet. */
@RunWith(RobolectricTestRunner::class)
class OfferFareTest : WithStandInServer() {
    @Test
    fun theOfferShowsTheFirmsCurrencyAndBothWaysToPayAndOkClosesIt() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        // The action belongs to the signed-in root graph, so it is only resolvable after sign-in
        // has settled; from any other destination navigate would throw.
        AppScreen.destination(activity)!!.findNavController().navigate(
            R.id.action_authorizedRootFragment_to_payments_nav_graph, bundleOf(PaymentsRootFragment.WHAT_TYPE to PaymentsRootFragment.OFFER_FARE)
        )
        AppScreen.settle(activity) { "Online transfer" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is OfferFareDialog)
        // The screen dump serves both as the failure message and as the text that is searched.
        assertTrue(screen, listOf("Offer your fare", "₽", "Cash", "Online transfer").all { it in screen })

        AppScreen.tap(activity, "OK")
        // Waits for the dialog's text to leave the screen before checking that the destination
        // changed.
        AppScreen.settle(activity) { "Online transfer" !in it }
        assertFalse(AppScreen.describe(activity), AppScreen.destination(activity) is OfferFareDialog)
    }
}
