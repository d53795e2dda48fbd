/*
 * Seeds hybrid order 84 while it is still searching for a car, returns to it after sign-in and
 * switches it to the taximeter. The wait needs both the taximeter cost and the switch button to be
 * gone. The server must then list 84 among its taximeter orders.
 */
package telsanix.all

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class TaximeterFromHybridTest : WithStandInServer() {
    @Test
    fun theClientSwitchesAHybridOrderToTheTaximeter() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.orderApi.orders += CreatedOrder(84, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "", hybrid = true)
        account.currentOrders += OrderRecord(84, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")
        AppScreen.settle(activity) { "Стоимость: 300" in it }

        AppScreen.tap(activity, "По таксометру")
        AppScreen.settle(activity) { "Стоимость по таксометру: 300" in it && "По таксометру" !in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, "Стоимость по таксометру: 300" in screen)
        // Checks that the option row, with a colon before its value and a line break after, is
        // gone, even though the same words remain in the cost label.
        assertTrue(screen, ": По таксометру\n" !in screen)
        assertTrue(84 in server.orderProgress.taximeterOrders)
    }
}
