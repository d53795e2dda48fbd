/*
 * Opens the custom address form from the address search and switches it to an organization. It
 * fills only a blank city and the organization's name, then saves. It checks that the info dialog
 * names each missing field, that nothing is stored on the server and that back returns to the
 * form. A city of only spaces is listed as missing, along with the untouched entrance and
 * organization address.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.custom_address.ClientCustomAddressFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomAddressEmptyFieldsTest : WithStandInServer() {
    @Test
    fun theMissingFieldsAreNamedAndNothingIsStored() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        activity.findViewById<View>(R.id.where_to_background).performClick()
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.second_input).setText("лесная 7")
        AppScreen.tap(activity, "Нет нужного адреса? Укажите свой")
        AppScreen.settle(activity) { "Улица и дом" in it }
        // The form's root view is kept, so its fields are found inside the form and not in the
        // whole activity.
        val form = AppScreen.destination(activity)!!.requireView()
        // An organization: its name only, the city a blank.
        AppScreen.tap(activity, "Улица и дом")
        AppScreen.settle(activity) { "Организация" in it }
        form.findViewById<TextInputLayout>(R.id.city).editText!!.setText("  ")
        form.findViewById<TextInputLayout>(R.id.organization).editText!!.setText("Аптека")
        AppScreen.tap(activity, "Сохранить")
        AppScreen.settle(activity) { "Заполните поля:" in it }

        val error = AppScreen.describe(activity)
        assertTrue(error, AppScreen.destination(activity) is YandexLikeInfoDialog)
        // The missing fields follow the heading one per line, in this order.
        assertTrue(error, "Заполните поля:\nГород\nПодъезд\nАдрес организации" in error)
        // The refused save must leave no favourite address stored for the account.
        assertTrue(server.favoriteAddresses.addresses(account).isEmpty())

        // Back closes the info dialog and leaves the form open, not the search.
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is ClientCustomAddressFragment)
    }
}
