/*
 * Presses back on the map after sign-in and expects a dialog asking whether to leave; the activity
 * must not be finishing until the client answers yes.
 */
package telsanix.all

import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExitConfirmTest : WithStandInServer() {
    @Test
    fun backOnTheMapAsksWhetherToLeaveAndYesClosesTheApp() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity) { "Выйти из приложения?" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.topFragment(activity) is YandexLikeAlertDialog)
        // Checked before the answer, so the later isFinishing proves that the yes tap, not the
        // back press, closed the app.
        assertFalse(activity.isFinishing)
        AppScreen.tap(activity, "Да")
        AppScreen.settle(activity)
        assertTrue(activity.isFinishing)
    }
}
