/*
 * Orders a ride with an entrance chosen for the pickup point. The route is built by typing into
 * the two search fields and tapping the matching suggestions, then the entrance picker is opened
 * and entrance 3 is chosen. The map must show the entrance after the pickup address, and the order
 * the server receives must carry it.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.entrances.EntrancesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntrancesTest : WithStandInServer() {
    @Test
    fun theEntranceChosenShowsWithThePickupPoint() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.input).setText("баумана 12")
        // Tapping the full suggestion text picks it as the pickup point; the second field then
        // takes the destination the same way.
        AppScreen.tap(activity, "Казань, улица Баумана, 12")
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.second_input).setText("победы 100")
        AppScreen.tap(activity, "Казань, проспект Победы, 100")
        AppScreen.settle(activity)

        AppScreen.tap(activity, "Подъезд")
        AppScreen.settle(activity) { "Укажите подъезд" in it }
        assertTrue(AppScreen.destination(activity) is EntrancesFragment)
        AppScreen.tap(activity, "3")
        AppScreen.settle(activity)

        val map = AppScreen.describe(activity)
        assertTrue(map, AppScreen.destination(activity) is MainFragment && "Казань, улица Баумана, 12 • 3" in map)

        // The order made goes to the firm with the entrance.
        AppScreen.tap(activity, "Заказать")
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity) { server.orderApi.orders.isNotEmpty() }
        assertEquals("3", server.orderApi.orders.single().entrance)
    }
}
