/*
 * Opens the preferences from the side menu and clicks the do-not-call switch, which must set
 * notRing on the server's account. It then checks that the language button opens the language
 * picker.
 */
package telsanix.all

import android.view.View
import com.calrarex.preferences.LanguagePickerFragment
import com.calrarex.preferences.PreferenceFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class PreferencesTest : WithStandInServer() {
    @Test
    fun doNotCallMeReachesTheServerAndTheLanguageChoiceOpens() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.Preferences)
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is PreferenceFragment)
        // The click alone must reach the server; after the settle, the account field is read
        // directly.
        activity.findViewById<View>(R.id.disableCallNotifications).performClick()
        AppScreen.settle(activity)
        assertTrue(account.notRing)

        activity.findViewById<View>(R.id.changeLanguageButton).performClick()
        AppScreen.settle(activity)
        // The language button moves to the picker screen.
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is LanguagePickerFragment)
    }
}
