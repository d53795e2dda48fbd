/*
 * Checks that two addresses found from the "where to" field make a route. The first brings back
 * the map showing that address, and the second makes the map offer the order button.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressSearchTest : WithStandInServer() {
    @Test
    fun twoFoundAddressesMakeTheRouteAndTheMapOffersToOrder() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        // Waits until "Куда" shows, so the click below reaches the where-to field on a shown map.
        AppScreen.settle(activity) { "Куда" in it }

        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OneRowSearchFragment)
        activity.findViewById<EditText>(R.id.second_input).setText("баумана 12")
        AppScreen.tap(activity, "Казань, улица Баумана, 12")
        AppScreen.settle(activity)

        val onePoint = AppScreen.describe(activity)
        assertTrue(onePoint, AppScreen.destination(activity) is MainFragment && "Казань, улица Баумана, 12" in onePoint)

        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.second_input).setText("победы 100")
        AppScreen.tap(activity, "Казань, проспект Победы, 100")
        AppScreen.settle(activity)

        val route = AppScreen.describe(activity)
        // describe prefixes buttons with "button: ", so this matches a button showing "Заказать"
        // rather than plain text.
        assertTrue(route, "button: Заказать" in route)
    }
}
