/*
 * Gives the account 50 bonuses and a current order searching for a car, then opens the order's
 * bonus picker and picks 20. It checks that the server's order carries 20 bonuses and that the
 * order details show them. The order and the account's current orders are filled before the app
 * starts, so the app offers to return to the order after sign-in.
 */
package telsanix.all

import android.widget.NumberPicker
import com.calrarex.bonuses_picker.BonusesPickerFragment
import com.calrarex.main.order_view.OrderDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class CurrentOrderBonusesTest : WithStandInServer() {
    @Test
    fun theClientPaysPartOfTheOrderWithBonusesPickedInThePicker() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "за поездку")
        server.orderApi.orders += CreatedOrder(82, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(82, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")

        AppScreen.tap(activity, "Изменить бонусы")
        AppScreen.settle(activity) { "Бонусов на счёте: 50.0" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is BonusesPickerFragment)
        activity.findViewById<NumberPicker>(R.id.picker).value = 20
        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity) { "Изменить бонусы" in it }
        // The button coming back does not mean the server has the change yet, so a second wait is
        // on the server's order. single throws unless exactly one order has this id.
        AppScreen.settle(activity) { server.orderApi.orders.single { it.id == 82 }.bonuses > 0.0 }
        assertEquals(20.0, server.orderApi.orders.single { it.id == 82 }.bonuses, 0.0)

        AppScreen.tap(activity, "Детали заказа")
        // The details print the amount with two decimals, while the picker prints one.
        AppScreen.settle(activity) { "Бонусов на счёте: 20.00" in it }
        assertTrue(AppScreen.destination(activity) is OrderDetailsFragment)
    }
}
