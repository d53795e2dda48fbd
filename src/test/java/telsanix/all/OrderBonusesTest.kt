/*
 * Gives account 102/1 a balance of 50 bonuses, signs in and sets a two-point route. It then opens
 * the payment choice from the cash button, picks 20 bonuses in the picker and confirms back to the
 * map. Finally it places the order and checks that the server records 20 bonuses on it.
 */
package telsanix.all

import android.widget.NumberPicker
import com.calrarex.bonuses_picker.BonusesPickerFragment
import com.calrarex.main.MainFragment
import com.calrarex.payments.methodselector.PaymentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderBonusesTest : WithStandInServer() {
    @Test
    fun theBonusesPickedInTheOrdersPaymentChoicePayPartOfTheOrderMade() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "за поездку")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        AppScreen.tap(activity, "Наличные")
        AppScreen.tap(activity, "Оплатить бонусами")
        // The picker screen is known to be loaded once it shows the 50 balance.
        AppScreen.settle(activity) { "Бонусов на счёте: 50.0" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is BonusesPickerFragment)
        // The value is set straight on the NumberPicker instead of by scrolling.
        activity.findViewById<NumberPicker>(R.id.picker).value = 20
        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity) { AppScreen.destination(activity) is PaymentsFragment }
        AppScreen.tap(activity, "OK")
        AppScreen.settle(activity) { AppScreen.destination(activity) is MainFragment }
        // The bonuses button tells the balance and what the order will take of it.
        assertTrue(AppScreen.describe(activity), "text: 50 - 20" in AppScreen.describe(activity))

        // The first tap opens the tariff sheet and the second places the order.
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        // isNotEmpty guards single(), which throws on an empty list.
        AppScreen.settle(activity) { server.orderApi.orders.isNotEmpty() && server.orderApi.orders.single().bonuses > 0.0 }
        // A delta of 0.0 requires exactly the 20 picked.
        assertEquals(20.0, server.orderApi.orders.single().bonuses, 0.0)
    }
}
