/*
 * Changes the client's own referral promo code from the promo-actions screen: the edit sheet is
 * opened, a lower-case code is typed and accepted, and the result is checked on the screen and on
 * the server.
 */
package telsanix.all

import android.widget.EditText
import com.calrarex.promo_actions.promocode.PromoCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class EditPromoCodeTest : WithStandInServer() {
    @Test
    fun theClientsOwnPromoCodeIsChangedThroughTheEditSheet() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.PromoActions)
        AppScreen.tap(activity, "Приведи друга")
        AppScreen.tap(activity, "Изменить промокод")
        AppScreen.settle(activity) { "Новый промокод" in it }
        activity.findViewById<EditText>(R.id.edit_promocode_edit_text).setText("ivan.2026")
        AppScreen.tap(activity, "Принять")
        // The wait ends only when the upper-cased code shows and the sheet's title is gone, so the
        // sheet has closed before the checks run.
        AppScreen.settle(activity) { "IVAN.2026" in it && "Новый промокод" !in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is PromoCodeFragment)
        // Typed as ivan.2026, the code is expected upper-cased both on screen and in the server's
        // records.
        assertEquals("IVAN.2026", server.promoActions.codeOf(account, 10))
        assertTrue("IVAN.2026" in server.firmApi.promoCodes)
    }
}
