/*
 * Sets the server's password request limit to 0, so the first request for a password is refused.
 * The test checks that the error dialog shows the limit message and that its button starts a dial
 * intent for the dispatcher. Closing the dialog must return to the password entry screen.
 */
package telsanix.all

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.authorization.ui.PasswordGetErrorDialog
import com.calrarex.authorization.ui.enterpass.EnterPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordLimitTest : WithStandInServer() {
    @Test
    fun aRefusedPasswordRequestShowsTheLimitAndTheDispatchersNumber() {
        // A limit of 0 refuses even the first request.
        server.firmApi.passwordRequestLimit = 0
        val activity = AppScreen.start()
        AppScreen.chooseKazanExpress(activity)

        activity.findViewById<EditText>(R.id.uepw_phone_number_text_field).setText("9001234567")
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.nextArrow).performClick()
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.passwordMethodChoiceList)?.isShown == true }
        // Position 0 is the first delivery method in the list; the !! fails if it has not been
        // laid out.
        activity.findViewById<RecyclerView>(R.id.passwordMethodChoiceList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppScreen.settle(activity) { "Превышено число запросов пароля" in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.topFragment(activity) is PasswordGetErrorDialog)
        assertTrue(screen, "Превышено число запросов пароля" in screen)
        activity.findViewById<View>(R.id.passwordLimitDispButton).performClick()
        // The click does not place a call. Robolectric records the started intent, and
        // nextStartedActivity takes it from the queue.
        val dial = shadowOf(activity).nextStartedActivity
        // Comparing a pair checks the action and the number in one assertion.
        assertEquals(Intent.ACTION_DIAL to "tel:+78432000201", dial.action to dial.dataString)

        activity.findViewById<View>(R.id.passwordGetErrorClose).performClick()
        AppScreen.settle(activity)
        // Closing returns to the password entry, not to the phone screen.
        assertTrue(AppScreen.topFragment(activity) is EnterPasswordFragment)
    }
}
