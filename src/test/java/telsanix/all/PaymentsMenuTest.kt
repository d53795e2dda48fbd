/*
 * Gives account 102/1 a card and a 50-bonus balance, opens the payments item from the side menu
 * and checks that the list offers cash, the card, paying with bonuses and a button to add a card.
 */
package telsanix.all

import com.calrarex.payments.methodselector.MenuPaymentsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CardRecord
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class PaymentsMenuTest : WithStandInServer() {
    @Test
    fun theMenuListsCashTheAccountsCardAndPayingWithBonuses() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.addCard(account, CardRecord("visa", "**** 1111", "tok1"))
        server.firmPayments.changeBonuses(account, 50.0, "за поездку")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)
        // Waits for the card and bonuses rows, which show after cash.
        AppScreen.settle(activity) { "**** 1111" in it && "Оплатить бонусами" in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is MenuPaymentsFragment)
        // All four texts must be present; the add-card text is expected on a button.
        assertTrue(screen, listOf("Наличные", "**** 1111", "Оплатить бонусами", "button: Добавить карту").all { it in screen })
    }
}
