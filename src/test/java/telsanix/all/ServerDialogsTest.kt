/*
 * Seeds the account with order 77 in the ON_THE_WAY state before start, so sign-in lands on the
 * return-to-current-order screen with the socket connected. The server then pushes an alert, which
 * is dismissed with back. Next it raises the price from 300 to 350. Tapping cancel on the
 * raised-price prompt must record a cancel reason for order 77.
 */
package telsanix.all

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class ServerDialogsTest : WithStandInServer() {
    @Test
    fun theServersAlertAndARaisedPriceShowOnTheMapAndTheRaisedPriceCanCancelTheOrder() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.orderApi.orders += CreatedOrder(77, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        // The record's id 77 matches the CreatedOrder above, which ties the account's current
        // order to the seeded order details.
        account.currentOrders += OrderRecord(77, "ON_THE_WAY")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Вернуться к текущему заказу" in it }
        assertTrue(server.socket.isConnected(account))

        server.socket.showAlert(account, "Сегодня в городе метель")
        AppScreen.settle(activity) { "Сегодня в городе метель" in it }
        assertTrue(AppScreen.describe(activity), "Сегодня в городе метель" in AppScreen.describe(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity)

        server.orderProgress.raisePrice(account, 77, 350.0)
        // Waits on 350, the raised price, before the prompt's title is checked.
        AppScreen.settle(activity) { "350" in it }
        assertTrue(AppScreen.describe(activity), "Стоимость заказа выросла" in AppScreen.describe(activity))
        AppScreen.tap(activity, "Отменить заказ")
        AppScreen.settle(activity)
        assertTrue(server.orderProgress.cancelReasons.containsKey(77))
    }
}
