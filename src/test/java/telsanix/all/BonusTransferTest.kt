/*
 * Drives the bonus transfer sheet with 50 bonuses on the account. First it enters an amount of 20
 * with no phone and checks that the refusal leaves the balance unchanged. Then it enters a
 * recipient phone and checks that the server moved 20 bonuses, leaving 30, and that both the menu
 * and the map's button show 30. The sheet is a Compose dialog outside the activity's window, so
 * the private helpers find its semantics nodes through the latest dialog's decor view, read their
 * texts and tap them by text.
 */
package telsanix.all

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BonusTransferTest : WithStandInServer() {
    @Test
    fun theSheetRefusesAnEmptyPhoneAndMovesTheBonusesToTheOneTyped() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "Бонус за поездку")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.bonuses_main_button).isShown }
        activity.findViewById<View>(R.id.bonuses_main_button).performClick()
        AppScreen.composeTap(activity, "Перевести бонусы")
        AppScreen.settle(activity) { "Номер телефона получателя" in sheetTexts() }

        // Destructuring takes the first two nodes that accept text, in tree order: the phone
        // field, then the amount field. If fewer than two such nodes exist, component2 throws.
        val (phone, amount) = sheetNodes().filter { SemanticsActions.SetText in it.config }
        // Text goes in through the SetText semantics action, the way typing would enter it, not by
        // setting it on a view.
        amount.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("20"))
        tapOnSheet("Отправить")
        AppScreen.settle(activity) { "Не удалось перевести бонусы: Номер телефона не может быть пустым" in sheetTexts() }
        // A delta of 0.0 means exact equality: the refused transfer must leave all 50 bonuses.
        assertEquals(50.0, account.bonuses, 0.0)

        phone.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("79007654321"))
        tapOnSheet("Отправить")
        AppScreen.settle(activity) { "Бонусы переведены" in sheetTexts() }
        // 50 minus the 20 sent leaves 30.
        assertEquals(30.0, account.bonuses, 0.0)
        // The recipient's account is looked up by the typed digits with a leading plus, and it now
        // holds the 20.
        assertEquals(20.0, server.firmApi.account(102, 1, "+79007654321").bonuses, 0.0)
        // The menu under the sheet shows the balance left.
        AppScreen.settle(activity) { "Бонусов на счёте: 30" in AppScreen.composeTexts(activity) }
        assertTrue(AppScreen.composeTexts(activity).toString(), "Бонусов на счёте: 30" in AppScreen.composeTexts(activity))
        // So does the map's bonuses button.
        AppScreen.backToMap(activity)
        val button = activity.findViewById<TextView>(R.id.bonuses_main_button)
        AppScreen.settle(activity) { button.text.toString() == "30" }
        assertEquals("30", button.text.toString())
    }

    /** The transfer sheet is a Compose dialog: its nodes are in the dialog's own window. */
    private fun sheetNodes(): List<SemanticsNode> =
        (ShadowDialog.getLatestDialog() as Dialog?)?.window?.decorView?.let(AppScreen::composeNodes).orEmpty()

    /**
     * Each node's Text property is a list of annotated strings, and it is flattened into plain
     * strings; nodes without text add nothing.
     */
    private fun sheetTexts() = sheetNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    private fun tapOnSheet(text: String) {
        // first throws if no node on the sheet has exactly this text.
        val node = sheetNodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The node with the text may have no click action of its own, so the walk climbs its
        // parents to the nearest node with OnClick; first throws if none has one.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
