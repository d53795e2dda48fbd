/*
 * Puts 50 bonuses on the account, opens the payments menu from the drawer and taps
 * pay-with-bonuses. It checks that the picker shows the balance and the range it allows, from 0.0
 * up to the balance. A value picked and confirmed closes the picker back to the payments menu,
 * which is checked both in the described screen and through the destination.
 */
package telsanix.all

import android.widget.NumberPicker
import com.calrarex.bonuses_picker.BonusesPickerFragment
import com.calrarex.payments.methodselector.MenuPaymentsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class BonusesPickerTest : WithStandInServer() {
    @Test
    fun thePickerShowsTheBalanceAndItsRangeAndClosesBackToThePaymentsMenu() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "за поездку")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)
        AppScreen.settle(activity) { "Оплатить бонусами" in it }

        AppScreen.tap(activity, "Оплатить бонусами")
        AppScreen.settle(activity) { "Бонусов на счёте: 50.0" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is BonusesPickerFragment)
        assertTrue(screen, "Можно списать от 0.0 до 50.0" in screen)

        // The picker's value is set directly; the test checks only where Done leads, not what was
        // charged.
        activity.findViewById<NumberPicker>(R.id.picker).value = 20
        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity) { "screen: MenuPaymentsFragment" in it }

        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is MenuPaymentsFragment)
    }
}
