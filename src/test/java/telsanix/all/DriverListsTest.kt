package telsanix.all

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calrarex.driver_management.DriverManagementPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class DriverListsTest : WithStandInServer() {
    @Test
    fun aFavouriteDriverShowsIsRemovedFromTheServersListAndAnotherIsAddedByCallSign() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // Seeded before start so the list is already on the server when the screen first loads it.
        server.driverLists.addFavorite(account, "102")
        val activity = AppScreen.start()
        AppScreen.settle(activity) { "Казань" in it }
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.DriverManagement)
        AppScreen.tap(activity, "Избранные водители")
        AppScreen.settle(activity) { "Сергей" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is DriverManagementPagerFragment)
        assertTrue(screen, "Hyundai Solaris" in screen)

        activity.findViewById<View>(R.id.remove_from_list).performClick()
        AppScreen.settle(activity) { "Список пуст" in it }
        assertTrue(AppScreen.describe(activity), server.driverLists.favoriteList(account).isEmpty())

        activity.findViewById<View>(R.id.add_to_list_button).performClick()
        AppScreen.settle(activity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single() fails the test unless the dialog shows exactly one text field; typing 103 must
        // leave the server's list holding only driver id 103.
        AppScreen.visibleViews(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("103")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppScreen.settle(activity) { "Марат" in it }
        assertEquals(listOf(103), server.driverLists.favoriteList(account).map { it.driver.id })
    }
}
