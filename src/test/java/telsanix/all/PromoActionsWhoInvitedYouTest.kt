/*
 * Covers the who-invited-you entry on the actions screen in two rounds. First a promo code is
 * typed into the entry's edit text and accepted, and the server must store it on the account. Then
 * a driver's call sign is typed into the entry's second row, and the server must record that
 * driver as the inviter. After each round the test waits until the actions fragment is back on
 * top, and only then checks server state.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.promo_actions.actions.PromoActionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class PromoActionsWhoInvitedYouTest : WithStandInServer() {
    @Test
    fun theActionsScreenOpensTheWhoInvitedYouEntryWhoseCodeAppliesAndClosesBackToTheActions() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.PromoActions)
        AppScreen.tap(activity, "Кто вас пригласил")
        AppScreen.settle(activity) { "Введите промокод" in it }
        // findViewById returns the first matching view in the hierarchy, so this reaches the first
        // row's field without naming a row.
        activity.findViewById<EditText>(R.id.who_invited_you_item_edit_text).setText("WELCOME2026")
        AppScreen.tap(activity, "Принять")
        // The entry closes back to the actions once the code applies.
        AppScreen.settle(activity) { "screen: PromoActionsFragment" in it }

        assertEquals("WELCOME2026", server.firmApi.account(102, 1, "+79001234567").promoCode)
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is PromoActionsFragment)

        // The driver's call sign, in the entry's second row, names the driver who invited the client.
        AppScreen.tap(activity, "Кто вас пригласил")
        AppScreen.settle(activity) { "Позывной водителя" in it }
        // getChildAt(1) is the second attached child view of the list, not adapter position 1. It
        // matches the second row only while the rows are laid out from the top.
        val driverRow = activity.findViewById<RecyclerView>(R.id.who_invited_you_list).getChildAt(1)
        driverRow.findViewById<EditText>(R.id.who_invited_you_item_edit_text).setText("101")
        driverRow.findViewById<View>(R.id.who_invited_you_item_confirm).performClick()
        AppScreen.settle(activity) { "screen: PromoActionsFragment" in it }
        // invitedBy is keyed by the account object. The lookup therefore goes through the same
        // firmApi.account call with identical arguments, and that call must give back the key the
        // server stored.
        assertEquals("Ильдар", server.driverLists.invitedBy[server.firmApi.account(102, 1, "+79001234567")]?.name)
    }
}
