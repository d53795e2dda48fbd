/*
 * Puts two cards on the account and opens the payments menu. It long-presses the first card's row
 * to open that card's actions and deletes it. It then checks that the menu shows only the second
 * card and that the server keeps only the second card's token.
 */
package telsanix.all

import android.view.View
import android.widget.TextView
import com.calrarex.payments.cardactions.CardActionsFragment
import com.calrarex.payments.methodselector.MenuPaymentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CardRecord
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class CardDeletionTest : WithStandInServer() {
    @Test
    fun aLongPressedCardIsDeletedThroughItsActionsFromTheServerAndTheMenu() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.addCard(account, CardRecord("visa", "**** 1111", "tok1"))
        server.firmPayments.addCard(account, CardRecord("mir", "**** 2222", "tok2"))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)
        AppScreen.settle(activity) { "**** 1111" in it }

        // A long press on the card's row opens its actions.
        val row = AppScreen.visibleViews(activity.window.decorView).first { it is TextView && it.text.toString() == "**** 1111" }
        // The text view holding the mask may not take long presses itself, so the walk climbs its
        // parents to the first long-clickable view; first throws if none is.
        generateSequence(row) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        AppScreen.settle(activity) { "Удалить карту" in it }
        // The actions screen is checked as the top fragment before delete is tapped.
        assertTrue(AppScreen.describe(activity), AppScreen.topFragment(activity) is CardActionsFragment)
        AppScreen.tap(activity, "Удалить карту")
        // The delete entry disappearing marks the actions screen closing.
        AppScreen.settle(activity) { "Удалить карту" !in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is MenuPaymentsFragment && "**** 1111" !in screen && "**** 2222" in screen)
        // On the server, deletion is checked by token: only the second card's token remains.
        assertEquals(listOf("tok2"), server.firmPayments.cards(account).map { it.token })
    }
}
