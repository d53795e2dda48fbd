package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import com.calrarex.telsanix.client.stopsediting.StopsEditingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddStopTest : WithStandInServer() {
    @Test
    fun thePointsCardsAddButtonAddsAPointTheStopsEditorShowsAndTheOrderTakes() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        val addButton = activity.findViewById<View>(R.id.add_new_point)
        assertTrue(addButton.isShown)
        addButton.performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OneRowSearchFragment)
        // The query goes into the search's input field, not second_input, which the route's
        // destination search fills.
        activity.findViewById<EditText>(R.id.input).setText("пушкина 5")
        AppScreen.tap(activity, "Казань, улица Пушкина, 5")
        AppScreen.settle(activity)
        // The screen description is the failure message, so a failed check shows what the screen
        // held.
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is MainFragment)

        activity.findViewById<View>(R.id.second_point_title).performClick()
        AppScreen.settle(activity)
        val editor = AppScreen.describe(activity)
        assertTrue(editor, AppScreen.destination(activity) is StopsEditingFragment)
        // The editor lists the points after the pickup point.
        assertTrue(editor, "Казань, проспект Победы, 100" in editor && "Казань, улица Пушкина, 5" in editor)
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity)

        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        // single() fails unless exactly one order was made. The points are compared by address
        // only (the first of each triple): pickup, then the first destination, then the added
        // stop.
        assertEquals(
            listOf("Казань, улица Баумана, 12", "Казань, проспект Победы, 100", "Казань, улица Пушкина, 5"),
            server.orderApi.orders.single().points.map { it.first },
        )
    }
}
