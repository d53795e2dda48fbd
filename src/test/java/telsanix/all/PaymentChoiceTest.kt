/*
 * Adds a card with token tok1 to account 102/1, opens the payment choice from the map's cash
 * button and picks the card. While the choice is open, the map fragment must stay resumed with the
 * same view; afterwards the same fragment and view must come back. The map must then show the card
 * instead of cash, and the order placed must carry the card's token.
 */
package telsanix.all

import com.calrarex.main.MainFragment
import com.calrarex.payments.methodselector.PaymentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CardRecord

@RunWith(RobolectricTestRunner::class)
class PaymentChoiceTest : WithStandInServer() {
    @Test
    fun theCardChosenFromTheOrderSheetOverTheMapIsShownThereAndPaysTheOrder() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.addCard(account, CardRecord("visa", "**** 1111", "tok1"))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)
        // The fragment and its view are kept here so that identity can be compared after
        // returning.
        val map = AppScreen.destination(activity) as MainFragment
        val mapView = map.requireView()

        AppScreen.tap(activity, "Наличные")
        AppScreen.settle(activity) { "**** 1111" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is PaymentsFragment)
        // The payments screen must open over the map and must not replace or recreate it.
        assertTrue(AppScreen.describe(activity), map.isResumed && map.view === mapView && mapView.isShown)
        AppScreen.tap(activity, "**** 1111")
        AppScreen.tap(activity, "OK")
        AppScreen.settle(activity) { AppScreen.destination(activity) is MainFragment }
        // Reference equality shows that no new fragment or view was made.
        assertTrue(AppScreen.destination(activity) === map && map.view === mapView)

        val screen = AppScreen.describe(activity)
        // The card label must appear as text, and cash must be gone from the screen.
        assertTrue(screen, "text: **** 1111" in screen && "Наличные" !in screen)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        assertEquals("tok1", server.orderApi.orders.single().paymentToken)
    }
}
