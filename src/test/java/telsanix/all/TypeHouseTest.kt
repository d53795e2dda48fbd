/*
 * Searches for a street with no house number, and picking it opens the house entry screen.
 * Pressing Готово with the field empty must keep the user there with a prompt. After 12 is
 * entered, Готово must return to the map showing the full address.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.main.MainFragment
import com.calrarex.main.type_house.TypeHouseFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TypeHouseTest : WithStandInServer() {
    @Test
    fun aStreetChosenWithoutAHouseAsksForTheHouseNumber() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        // Clicking the where-to block opens the search screen that holds second_input.
        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.second_input).setText("баумана")
        // The suggestion names only the street, which leads to the house entry screen.
        AppScreen.tap(activity, "Казань, улица Баумана")
        AppScreen.settle(activity) { "Готово" in it }
        assertTrue(AppScreen.destination(activity) is TypeHouseFragment)

        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity)
        assertTrue(AppScreen.describe(activity), "Укажите номер дома" in AppScreen.describe(activity))

        activity.findViewById<EditText>(R.id.house_input).setText("12")
        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity)
        val map = AppScreen.describe(activity)
        assertTrue(map, AppScreen.destination(activity) is MainFragment && "Казань, улица Баумана, 12" in map)
    }
}
