/*
 * Applies a promo code from the side menu and then follows it into an order. After the code is
 * accepted the test returns to the map, sets a two-point route and opens the cash payment area. It
 * then expects the promo-code info dialog to show the same code.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.payments.promocode_info.PromoCodeInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class EnterPromoCodeTest : WithStandInServer() {
    @Test
    fun aKnownCodeAppliesToTheAccountAndShowsInTheOrderSheetsPromoCodeInfo() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.EnterPromoCode)
        AppScreen.settle(activity) { "Введите промокод" in it }
        activity.findViewById<EditText>(R.id.who_invited_you_item_edit_text).setText("WELCOME2026")
        AppScreen.tap(activity, "Принять")
        // Waits for the confirmation text, which carries the entered code.
        AppScreen.settle(activity) { "Промокод WELCOME2026 применён" in it }

        val screen = AppScreen.describe(activity)
        // The account is fetched after the app has applied the code, so its promoCode field shows
        // what the server stored.
        assertEquals("WELCOME2026", server.firmApi.account(102, 1, "+79001234567").promoCode)
        assertTrue(screen, "Промокод WELCOME2026 применён" in screen)

        AppScreen.backToMap(activity)
        AppScreen.setTwoPointRoute(activity)
        AppScreen.tap(activity, "Наличные")
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.newSystemPromoCodeInfo).performClick()
        AppScreen.settle(activity) { "WELCOME2026" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is PromoCodeInfoDialog)
    }
}
