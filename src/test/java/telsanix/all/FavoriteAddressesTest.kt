/*
 * Seeds two favourite addresses for the account, one marked as home through sys_desc and one with
 * no sys_desc, and checks the list opened from the side menu. The home slot is filled, so its add
 * button must be absent, while the add-work and add-other buttons stay.
 */
package telsanix.all

import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class FavoriteAddressesTest : WithStandInServer() {
    @Test
    fun theServersFavouriteAddressesShowFromTheSideMenu() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.favoriteAddresses.add(account, mapOf("desc" to "home", "sys_desc" to "home", "street" to "улица Баумана", "house" to "5", "x" to "49.12", "y" to "55.79"))
        server.favoriteAddresses.add(account, mapOf("desc" to "Спортзал", "street" to "Пушкина", "house" to "12", "x" to "49.11", "y" to "55.78"))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.FavoriteAddresses)
        // Waits for the second seeded title; both entries must then show as street and house
        // joined by a comma.
        AppScreen.settle(activity) { "Спортзал" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is FavoriteAddressesFragment)
        assertTrue(screen, "улица Баумана, 5" in screen && "Пушкина, 12" in screen)
        assertTrue(screen, "Добавить работу" in screen && "Добавить другой адрес" in screen)
        assertFalse(screen, "Добавить дом" in screen)
    }
}
