/*
 * Walks a favourite work address through its whole life. The form is opened from the list, its
 * address field hands off to the one-row search, and the picked place comes back into the form to
 * be titled and saved. The same entry is then reopened, renamed, given a comment, moved to another
 * street and finally deleted. Each stage checks both the list screen and the server's stored
 * fields for the account.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class FavoriteAddressFormTest : WithStandInServer() {
    @Test
    fun theFormAddsAWorkAddressFoundInTheSearchAndThenRenamesAndMovesItKeepingItsComment() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        AppScreen.openMenuItem(activity, DrawerMenu.Item.FavoriteAddresses)

        AppScreen.tap(activity, "Добавить работу")
        AppScreen.settle(activity) { "Сохранить адрес" in it }
        assertTrue(AppScreen.destination(activity) is FavoriteAddressFormFragment)
        // The address field is clicked rather than typed into, since the click is what opens the
        // search screen checked next.
        form(activity).findViewById<TextInputLayout>(R.id.address).editText!!.performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OneRowSearchFragment)
        activity.findViewById<EditText>(R.id.input).setText("баумана 12")
        AppScreen.tap(activity, "Казань, улица Баумана, 12")
        // Picking a suggestion returns to the form, so the wait is for the form's save label.
        AppScreen.settle(activity) { "Сохранить адрес" in it }
        form(activity).findViewById<EditText>(R.id.title).setText("Офис")
        AppScreen.tap(activity, "Сохранить адрес")
        AppScreen.settle(activity) { "Офис" in it }

        val list = AppScreen.describe(activity)
        assertTrue(list, AppScreen.destination(activity) is FavoriteAddressesFragment && "улица Баумана, 12" in list)
        val stored = server.favoriteAddresses.addresses(account).single()
        // The stored record keeps the title in desc, the slot in sys_desc (work, from the add-work
        // button), and the street and house split apart.
        assertEquals(listOf("Офис", "work", "улица Баумана", "12"), listOf("desc", "sys_desc", "street", "house").map { stored.fields[it] })

        AppScreen.tap(activity, "Офис")
        AppScreen.settle(activity) { "Сохранить адрес" in it }
        assertEquals("Офис", form(activity).findViewById<EditText>(R.id.title).text.toString())
        form(activity).findViewById<EditText>(R.id.title).setText("Склад")
        form(activity).findViewById<TextInputLayout>(R.id.comment).editText!!.setText("У шлагбаума")
        form(activity).findViewById<TextInputLayout>(R.id.address).editText!!.performClick()
        AppScreen.settle(activity)
        activity.findViewById<EditText>(R.id.input).setText("пушкина 5")
        AppScreen.tap(activity, "Казань, улица Пушкина, 5")
        AppScreen.tap(activity, "Сохранить адрес")
        AppScreen.settle(activity) { "Склад" in it }

        val renamed = server.favoriteAddresses.addresses(account).single()
        // The id must match the first save, so editing updates the same record instead of adding
        // one; the comment set before the address was moved must survive the move.
        assertEquals(listOf(stored.id, "Склад", "У шлагбаума", "улица Пушкина"), listOf(renamed.id, renamed.fields["desc"], renamed.fields["comment"], renamed.fields["street"]))

        AppScreen.tap(activity, "Склад")
        AppScreen.tap(activity, "Удалить")
        AppScreen.tap(activity, "Да")
        AppScreen.settle(activity) { AppScreen.destination(activity) is FavoriteAddressesFragment && "Склад" !in it }
        val emptied = AppScreen.describe(activity)
        assertTrue(emptied, AppScreen.destination(activity) is FavoriteAddressesFragment && "улица Баумана, 12" !in emptied)
        assertTrue(server.favoriteAddresses.addresses(account).isEmpty())
    }

    /**
     * Looks views up inside the current destination fragment's own view, so an id lookup stays in
     * the form and misses the same id elsewhere in the activity.
     */
    private fun form(activity: TelsaNixAppActivity): View = AppScreen.destination(activity)!!.requireView()
}
