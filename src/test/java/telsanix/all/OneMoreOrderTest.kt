/*
 * Seeds the server with account 102/1 holding order 81 in SEARCHING_CAR, signs in and opens that
 * order's card. It then leaves for the order details and returns, so that the map's view is
 * rebuilt, and presses the one-more-order button. The checks are that the card sheet hides, the
 * map is shown with its link back to the order, and the server's current orders are still just 81.
 * Reopening the order at the end shows that the card still works.
 */
package telsanix.all

import android.view.View
import com.calrarex.main.FabWithText
import com.calrarex.main.MainFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class OneMoreOrderTest : WithStandInServer() {
    @Test
    fun theCardLeavesForTheMapToMakeOneMoreOrderAndTheOrderGoesOn() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // Order 81 gets two route points, each a label with latitude and longitude; currentOrders
        // below refers to the same id, which is how the app finds it at sign-in.
        server.orderApi.orders += CreatedOrder(81, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(81, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")
        AppScreen.settle(activity) { "Отменить заказ" in it }
        // The map's view is made again on the return from another screen.
        AppScreen.tap(activity, "Детали заказа")
        // Waiting until the map is no longer the destination makes sure backToMap really returns
        // from another screen.
        AppScreen.settle(activity) { AppScreen.destination(activity) !is MainFragment }
        AppScreen.backToMap(activity)

        // fab is nullable; the !! fails the test at once if the widget has not built it.
        activity.findViewById<FabWithText>(R.id.create_one_more_order_first).fab!!.performClick()
        val card = BottomSheetBehavior.from(activity.findViewById<View>(R.id.created_orders_view))
        // Both conditions must hold: the sheet hidden and the map's destination field visible.
        AppScreen.settle(activity) { card.state == BottomSheetBehavior.STATE_HIDDEN && "Куда" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is MainFragment)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, card.state)
        assertTrue(screen, "Вернуться к текущему заказу" in screen)
        // Leaving the card must neither cancel the order nor add one.
        assertEquals(listOf(81), account.currentOrders.map { it.id })

        AppScreen.tap(activity, "Вернуться к текущему заказу")
        AppScreen.settle(activity) { "Отменить заказ" in it }
    }
}
