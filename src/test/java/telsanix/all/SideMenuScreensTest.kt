/*
 * Walks four side menu items in one session, with backToMap returning to the map between them.
 * Opening a news item must mark news 1 read for the account. The support form sends a complaint as
 * a mailto intent that carries the text and app version. The dispatcher button starts a dial
 * intent and leaves the map in place. The about screen, read through composeTexts, shows version
 * 1.0 (1) and opens the public offer.
 */
package telsanix.all

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.calrarex.news.body.NewsBodyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telsanix.standin.HelpTopicRecord
import unnamed.DrawerMenu
import unnamed.DrawerMenuView

@RunWith(RobolectricTestRunner::class)
class SideMenuScreensTest : WithStandInServer() {
    @Test
    fun theNewsOpenAndAreMarkedReadTheHelpRequestBecomesALetterToTheDirectorAndAboutShowsTheVersionAndTheOffer() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // Adds topic 5, so the topic list must show it beside the complaint topic; it is checked
        // after the wait on the complaint entry.
        server.help.topics += HelpTopicRecord(5, "Потерянные вещи", "Опишите забытую вещь", "BOTH")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.News)
        AppScreen.tap(activity, "Работаем в праздники")
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is NewsBodyFragment)
        // A set equal to exactly {1} means that opening one news item marked only that item read.
        assertEquals(setOf(1), server.news.readBy(account))
        AppScreen.backToMap(activity)

        AppScreen.openMenuItem(activity, DrawerMenu.Item.Support)
        AppScreen.tap(activity, "Написать директору службы")
        AppScreen.settle(activity) { "Жалоба на водителя" in it }
        assertTrue(AppScreen.describe(activity), "Потерянные вещи" in AppScreen.describe(activity))
        AppScreen.tap(activity, "Жалоба на водителя")
        AppScreen.settle(activity) { "Опишите, что произошло во время поездки" in it }
        // editText is null when the layout wraps no EditText; !! makes that case fail the test at
        // once.
        activity.findViewById<TextInputLayout>(R.id.complain_text).editText!!.setText("Водитель опоздал")
        activity.findViewById<android.view.View>(R.id.send_form).performClick()
        // nextStartedActivity takes the intent recorded by the shadow, so the mail intent is read
        // here, before another start is recorded.
        val letter = shadowOf(activity).nextStartedActivity.data.toString()
        // The recipient is checked on the raw URI string, while the complaint text and version are
        // compared only after Uri.decode.
        assertTrue(letter, letter.startsWith("mailto:director@kazan-express.example?") && "Водитель" in android.net.Uri.decode(letter) && "Версия приложения №: 1.0," in android.net.Uri.decode(letter))
        AppScreen.backToMap(activity)

        AppScreen.openMenuItem(activity, DrawerMenu.Item.Support)
        AppScreen.tap(activity, "Позвонить диспетчеру")
        val dial = shadowOf(activity).nextStartedActivity
        // Comparing two pairs checks the action and the number in one assertion.
        assertEquals(Intent.ACTION_DIAL to "tel:+78432000201", dial.action to dial.dataString)
        AppScreen.settle(activity) { "Куда" in it }
        // The menu's first child holds the item rows; each row up to the first match is cast to
        // TextView, so a non-text row before it would throw.
        val menu = activity.findViewById<DrawerMenuView>(R.id.navigation_menu).getChildAt(0) as ViewGroup
        assertTrue(AppScreen.describe(activity), "Куда" in AppScreen.describe(activity) && (0 until menu.childCount).any { (menu.getChildAt(it) as TextView).text.startsWith("Новости") })

        AppScreen.openMenuItem(activity, DrawerMenu.Item.AboutApp)
        // The predicate ignores its argument and reads composeTexts directly, because the about
        // screen's text is checked that way rather than through describe.
        AppScreen.settle(activity) { "Версия 1.0 (1)" in AppScreen.composeTexts(activity) }
        assertTrue(AppScreen.composeTexts(activity).toString(), "Версия 1.0 (1)" in AppScreen.composeTexts(activity))
        AppScreen.composeTap(activity, "Публичная оферта")
        AppScreen.settle(activity) { "на условиях этой оферты" in it }
        assertTrue(AppScreen.describe(activity), "на условиях этой оферты" in AppScreen.describe(activity))
    }
}
