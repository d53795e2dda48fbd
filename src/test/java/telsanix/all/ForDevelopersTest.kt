/*
 * Opens the developer options from the side menu and turns on the recreate-screen and memory
 * switches. It checks that the effect shows at once and is kept: the recreate button appears in
 * the window, found by its tag, and both flags are set in the app's stored preferences.
 */
package telsanix.all

import androidx.appcompat.widget.SwitchCompat
import com.calrarex.main.for_developers.ForDevelopersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPreferences
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class ForDevelopersTest : WithStandInServer() {
    @Test
    fun theDevelopersSwitchesAreKeptAndTheRecreateButtonShows() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.ForDevelopers)
        AppScreen.settle(activity) { "Кнопка пересоздания экрана" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is ForDevelopersFragment)
        // A switch is toggled by its own click (tap would reach the sheet's outside, which closes it).
        activity.findViewById<SwitchCompat>(R.id.activityRecreateSwitch).performClick()
        activity.findViewById<SwitchCompat>(R.id.ramSwitch).performClick()
        AppScreen.settle(activity)

        // Searching the whole decor view finds the button wherever in the window it was added.
        assertNotNull(activity.window.decorView.findViewWithTag("CommonUtils::recreateButton"))
        assertEquals(true, AppPreferences.storage.getBoolean("isDeveloperActivityRecreateButtonEnabled"))
        assertEquals(true, AppPreferences.storage.getBoolean("isDeveloperMemoryMonitorEnabled"))
    }
}
