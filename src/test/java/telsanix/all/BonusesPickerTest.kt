package telsanix.all

import android.widget.NumberPicker
import com.calrarex.bonuses_picker.BonusesPickerFragment
import com.calrarex.payments.methodselector.MenuPaymentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class BonusesPickerTest : WithStandInServer() {
    @Test
    fun thePickedAmountOfBonusesGoesBackToThePaymentsMenu() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "за поездку")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)
        AppScreen.settle(activity) { "Оплатить бонусами" in it }
        val menu = AppScreen.destination(activity) as MenuPaymentsFragment

        AppScreen.tap(activity, "Оплатить бонусами")
        AppScreen.settle(activity) { "Бонусов на счёте: 50.0" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is BonusesPickerFragment)
        assertTrue(screen, "Можно списать от 0.0 до 50.0" in screen)

        // The menu's own listener only takes itself off; this one stands in for it to read the result.
        var result: Float? = null
        menu.parentFragmentManager.setFragmentResultListener("BonusesBottomSheet::RESULT", menu) { key, bundle -> result = bundle.getFloat(key) }
        activity.findViewById<NumberPicker>(R.id.picker).value = 20
        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity) { "screen: MenuPaymentsFragment" in it }

        assertEquals(20f, result)
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is MenuPaymentsFragment)
    }
}
