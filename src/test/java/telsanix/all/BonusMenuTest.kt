package telsanix.all

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calrarex.bonusmenu.BonusesMenuHostFragment
import com.calrarex.bonusmenu.history.BonusHistoryFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BonusMenuTest : WithStandInServer() {
    /** The texts of the Compose nodes on the screen (the bonus menu is drawn with Compose). */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theMenuShowsTheBalanceAndItsHistoryTheServersRecords() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.firmPayments.changeBonuses(account, 50.0, "Бонус за поездку")
        server.firmPayments.changeBonuses(account, -10.0, "Оплата заказа")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.bonuses_main_button).isShown }
        activity.findViewById<View>(R.id.bonuses_main_button).performClick()
        AppScreen.settle(activity) { "Бонусов на счёте: 40" in texts(activity.window.decorView) }
        assertTrue(AppScreen.destination(activity) is BonusesMenuHostFragment)

        val history = nodes(activity.window.decorView).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "История бонусов" } }
        generateSequence(history) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.settle(activity) { "Оплата заказа" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is BonusHistoryFragment && "+50 Бонус за поездку" in screen && "-10 Оплата заказа" in screen)
    }
}
