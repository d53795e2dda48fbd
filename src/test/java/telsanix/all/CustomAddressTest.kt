package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.custom_address.ClientCustomAddressFragment
import com.calrarex.main.MainFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomAddressTest : WithStandInServer() {
    @Test
    fun theClientsOwnAddressIsStoredAndBecomesTheRoutesDestination() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.second_input).setText("лесная 7")
        AppScreen.tap(activity, "Нет нужного адреса? Укажите свой")
        AppScreen.settle(activity) { "Улица и дом" in it }
        assertTrue(AppScreen.destination(activity) is ClientCustomAddressFragment)
        val form = AppScreen.destination(activity)!!.requireView()
        // Each field is a TextInputLayout whose inner edit text takes the value; the !! fails the
        // test if a layout has no edit text.
        for ((field, text) in listOf(R.id.city to "Казань", R.id.street to "Лесная", R.id.house to "7", R.id.entrance to "2", R.id.commentForDriver to "Жёлтый дом")) {
            form.findViewById<TextInputLayout>(field).editText!!.setText(text)
        }
        AppScreen.tap(activity, "Сохранить")
        // The save is checked by waiting on the server, and the form is expected to stay open
        // afterwards.
        AppScreen.settle(activity) { server.favoriteAddresses.addresses(account).isNotEmpty() }
        assertTrue(AppScreen.destination(activity) is ClientCustomAddressFragment)

        // single throws unless exactly one address was stored.
        val stored = server.favoriteAddresses.addresses(account).single()
        // Each stored field is looked up by its key; a key the server lacks gives null and fails
        // the comparison.
        assertEquals(
            listOf("Казань, Лесная, 7", "client_address", "Казань", "Лесная", "7", "2", "Жёлтый дом"),
            listOf("desc", "sys_desc", "city", "street", "house", "entrance", "comment").map { stored.fields[it] },
        )

        // Back in the search, the stored address is offered among the found ones.
        form.findViewById<View>(R.id.back).performClick()
        // The stored address is tapped by its street and house alone, without the city.
        AppScreen.tap(activity, "Лесная, 7")
        AppScreen.settle(activity)
        val route = AppScreen.describe(activity)
        assertTrue(route, AppScreen.destination(activity) is MainFragment && "Лесная, 7" in route)
    }
}
