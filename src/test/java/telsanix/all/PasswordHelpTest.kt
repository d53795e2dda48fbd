/*
 * Goes through the password request for firm 102 as a new user: it types the phone, picks the
 * first delivery method, waits for the resend offer and asks again. It then picks the "password
 * does not come" option. The help request form that opens must carry the firm's number and name in
 * its text.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.support.help.HelpRequestForm
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PasswordHelpTest : WithStandInServer() {
    @Test
    fun aPasswordThatDoesNotComeTwiceLeadsToTheHelpRequestFormForTheFirmAndPhone() {
        val activity = AppScreen.start()
        AppScreen.chooseKazanExpress(activity)
        activity.findViewById<EditText>(R.id.uepw_phone_number_text_field).setText("9001234567")
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.nextArrow).performClick()
        AppScreen.settle(activity) { activity.findViewById<View>(R.id.passwordMethodChoiceList)?.isShown == true }
        // Position 0 is the first way of getting the password; the !! fails if the list has not
        // laid it out.
        activity.findViewById<RecyclerView>(R.id.passwordMethodChoiceList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The second request is offered once the first one's countdown (45 s) is over.
        AppScreen.settle(activity, Duration.ofSeconds(150)) { "Отправить SMS ещё раз" in it }
        // After the second request the app offers the "Не приходит пароль" choice, which is tapped
        // next.
        AppScreen.tap(activity, "Отправить SMS ещё раз")
        AppScreen.tap(activity, "Не приходит пароль")
        // The form is ready once its text names the firm.
        AppScreen.settle(activity) { "Служба №102" in it }

        val form = AppScreen.describe(activity)
        assertTrue(form, AppScreen.topFragment(activity) is HelpRequestForm)
        // The reason is taken from the tapped option, and the message is filled in from the firm.
        assertTrue(form, "Не приходит пароль" in form && "Служба №102 «Казань Экспресс»: пароль не приходит на номер" in form)
    }
}
