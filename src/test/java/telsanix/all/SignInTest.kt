/*
 * Signs in through the UI. It chooses the firm, types the phone without its country code, picks
 * the first password method, enters a wrong SMS code, retries, then enters the code the server
 * issued. The final assertion reads the account from the injector's account service, so it checks
 * the app's own state as well as the screen.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Injector

@RunWith(RobolectricTestRunner::class)
class SignInTest : WithStandInServer() {
    @Test
    fun aPhoneAndTheCodeFromTheSmsSignIn() {
        val activity = AppScreen.start()
        AppScreen.chooseKazanExpress(activity)

        // Ten digits are typed; the prompt shows them as +7 (900) 123-45-67, and the server
        // account is keyed +79001234567.
        activity.findViewById<EditText>(R.id.uepw_phone_number_text_field).setText("9001234567")
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.nextArrow).performClick()
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.passwordMethodChoiceList)?.isShown == true }
        // Position 0 of the method list is taken, and the next check expects the SMS prompt it
        // leads to.
        activity.findViewById<RecyclerView>(R.id.passwordMethodChoiceList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.enterPasswordPinView)?.isShown == true }
        assertTrue(AppScreen.describe(activity), "Введите код из SMS +7 (900) 123-45-67" in AppScreen.describe(activity))
        // 0427 must differ from the server's code for the wrong-password message to appear.
        activity.findViewById<EditText>(R.id.enterPasswordPinView).setText("0427")
        AppScreen.settle(activity) { "Неверный пароль" in it }
        assertTrue(AppScreen.describe(activity), "Неверный пароль" in AppScreen.describe(activity))
        AppScreen.tap(activity, "Повторить")
        AppScreen.settle(activity)
        // The code is read from the server only after the retry has settled, and that code is what
        // the pin field receives.
        val code = server.firmApi.password(server.firmApi.account(102, 1, "+79001234567"))
        activity.findViewById<EditText>(R.id.enterPasswordPinView).setText(code)
        AppScreen.settle(activity) { "Куда" in it }

        assertEquals("+79001234567", Injector.component().accountServiceProvider.get().observeAccount().value?.phoneNumber)
    }
}
