package telsanix.all

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainMapScratchTest : WithStandInServer() {
    @Test
    fun mainMap() {
        val activity = AppScreen.start()
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Казань")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Казань Экспресс")
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.uepw_phone_number_text_field).setText("9001234567")
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.nextArrow).performClick()
        AppScreen.settle(activity)
        activity.findViewById<RecyclerView>(R.id.passwordMethodChoiceList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppScreen.settle(activity)
        val code = server.firmApi.password(server.firmApi.account(102, 1, "+79001234567"))
        activity.findViewById<EditText>(R.id.enterPasswordPinView).setText(code)
        AppScreen.settle(activity)
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        println("PRIMARY=" + host.childFragmentManager.primaryNavigationFragment)
        println(AppScreen.describe(activity))
        AppScreen.savePicture(activity, java.io.File("target/mainmap.png"))
    }
}
