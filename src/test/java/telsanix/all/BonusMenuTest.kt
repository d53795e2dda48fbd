package telsanix.all

import android.view.View
import com.calrarex.bonusmenu.BonusesMenuHostFragment
import com.calrarex.bonusmenu.history.BonusHistoryFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BonusMenuTest : WithStandInServer() {
    @Test
    fun theMenuShowsTheBalanceAndItsHistoryTheServersRecords() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "Бонус за поездку")
        server.firmPayments.changeBonuses(account, -10.0, "Оплата заказа")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        // The button is clicked as a view, not found by its text, so the wait is for it to be
        // shown.
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.bonuses_main_button).isShown }
        activity.findViewById<View>(R.id.bonuses_main_button).performClick()
        AppScreen.settle(activity) { "Бонусов на счёте: 40" in AppScreen.composeTexts(activity) }
        assertTrue(AppScreen.destination(activity) is BonusesMenuHostFragment)

        // The menu is drawn with Compose, so its entries are tapped with composeTap and read with
        // composeTexts, not through the view tree.
        AppScreen.composeTap(activity, "История бонусов")
        AppScreen.settle(activity) { "Оплата заказа" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is BonusHistoryFragment && "+50 Бонус за поездку" in screen && "-10 Оплата заказа" in screen)
    }
}
