/*
 * Gives account 102/1 a name before sign-in and opens the profile from the side menu. The profile
 * must show that name and the phone in a formatted form. It then enters a new email through the
 * edit screen and checks that the server's account now holds it.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.profile.AddProfileInfoFragment
import com.calrarex.profile.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class ProfileTest : WithStandInServer() {
    @Test
    fun theProfileShowsTheAccountAndSavesANewEmailOnTheServer() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // The name is set on the server before sign-in, so the profile loads it from there.
        account.name = "Иван"
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.Profile)
        val profile = AppScreen.describe(activity)
        assertTrue(profile, AppScreen.destination(activity) is UserProfileFragment)
        // The phone is expected in grouped form with brackets and dashes, not as raw digits.
        assertTrue(profile, "Иван" in profile && "+7 (900) 123-45-67" in profile)

        activity.findViewById<View>(R.id.userProfileEditEmail).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is AddProfileInfoFragment)
        activity.findViewById<EditText>(R.id.addProfileInfoInput).setText("ivan@example.com")
        // Submitting sends the typed email; after the settle it is read back from the account.
        activity.findViewById<View>(R.id.addProfileInfoSubmit).performClick()
        AppScreen.settle(activity)

        assertEquals("ivan@example.com", account.email)
    }
}
