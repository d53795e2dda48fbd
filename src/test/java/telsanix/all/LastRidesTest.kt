/*
 * Seeds two finished rides for the account and checks the last-rides list, then opens one ride's
 * info screen and runs its driver through the favourite and block lists and back. Each button
 * press is checked twice: the button's label must flip to the opposite action, and the server's
 * list for the account must hold exactly the expected driver ids.
 */
package telsanix.all

import android.widget.EditText
import com.calrarex.info_about_order.InfoAboutOrderFragment
import com.calrarex.last_rides.main.LastRidesNewFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.RidePoint
import telsanix.standin.RideRecord
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class LastRidesTest : WithStandInServer() {
    @Test
    fun theLastRidesListTheAccountsFinishedRidesAndATappedOneShowsItsInfoWhereItsDriverIsStarredBlockedAndTakenOffBoth() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // The second number, 7, is the id that the favourite and block lists must hold later.
        server.lastRides.add(account, RideRecord(
            501, 7, "Иван Петров", "+79005550101", "Kia Rio", "белый", "А123ВС116",
            listOf(RidePoint(55.79, 49.12, "Казань, улица Баумана, 12"), RidePoint(55.75, 49.21, "Казань, проспект Победы, 100")),
            "10.12.26 09:10", "10.12.26 09:15", "10.12.26 09:40", "350",
        ))
        server.lastRides.add(account, RideRecord(
            502, 8, "Олег Сидоров", "+79005550102", "Skoda Octavia", "серый", "В456ОР116",
            listOf(RidePoint(55.78, 49.13, "Казань, улица Пушкина, 5"), RidePoint(55.82, 49.10, "Казань, Кремлёвская улица, 1")),
            "11.12.26 18:00", "11.12.26 18:05", "11.12.26 18:30", "420",
        ))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.LastRides)
        // Waits for the first ride's car model, which marks the list as loaded.
        AppScreen.settle(activity) { "Kia Rio" in it }
        val list = AppScreen.describe(activity)
        assertTrue(list, AppScreen.destination(activity) is LastRidesNewFragment)
        assertTrue(list, "Последние поездки" in list)
        // Each row must show its points joined by an arrow and the car model followed by its
        // plate.
        assertTrue(list, "Казань, улица Пушкина, 5 → Казань, Кремлёвская улица, 1" in list && "Skoda Octavia В456ОР116" in list)
        assertTrue(list, "Казань, улица Баумана, 12 → Казань, проспект Победы, 100" in list && "Kia Rio А123ВС116" in list)

        // Tapping the row's car text opens that ride's info screen.
        AppScreen.tap(activity, "Kia Rio А123ВС116")
        AppScreen.settle(activity) { "О водителе" in it }
        val info = AppScreen.describe(activity)
        assertTrue(info, AppScreen.destination(activity) is InfoAboutOrderFragment)
        assertTrue(info, "Иван Петров" in info && "Kia Rio А123ВС116" in info && "350" in info)
        assertTrue(info, "Казань, улица Баумана, 12" in info && "Казань, проспект Победы, 100" in info)

        AppScreen.tap(activity, "Добавить в избранные")
        AppScreen.settle(activity) { "Убрать из избранных" in it }
        assertTrue(AppScreen.describe(activity), "Убрать из избранных" in AppScreen.describe(activity))
        assertEquals(listOf(7), server.driverLists.favoriteList(account).map { it.driver.id })

        AppScreen.tap(activity, "Заблокировать водителя")
        // Blocking first shows a dialog that asks for a reason; the typed reason is stored as the
        // block-list entry's comment.
        AppScreen.settle(activity) { AppScreen.destination(activity) is YandexLikeAlertDialog }
        assertTrue(AppScreen.describe(activity), "Укажите причину блокировки" in AppScreen.describe(activity))
        activity.findViewById<EditText>(R.id.textfieldBeforeCheckboxText).setText("Опоздал")
        AppScreen.tap(activity, "Да")
        AppScreen.settle(activity) { "Разблокировать водителя" in it }
        assertTrue(AppScreen.describe(activity), "Разблокировать водителя" in AppScreen.describe(activity))
        // The driver is now in both lists at once; blocking leaves the favourite in place, as the
        // next step still finds the remove-from-favourites button.
        assertEquals(listOf(7 to "Опоздал"), server.driverLists.blackList(account).map { it.driver.id to it.comment })

        AppScreen.tap(activity, "Убрать из избранных")
        AppScreen.settle(activity) { "Добавить в избранные" in it }
        assertTrue(AppScreen.describe(activity), "Добавить в избранные" in AppScreen.describe(activity))
        // Removing the favourite leaves the block entry in place; it is cleared separately below.
        assertEquals(emptyList<Int>(), server.driverLists.favoriteList(account).map { it.driver.id })
        AppScreen.tap(activity, "Разблокировать водителя")
        AppScreen.settle(activity) { "Заблокировать водителя" in it }
        assertTrue(AppScreen.describe(activity), "Заблокировать водителя" in AppScreen.describe(activity))
        assertEquals(emptyList<Int>(), server.driverLists.blackList(account).map { it.driver.id })
    }
}
