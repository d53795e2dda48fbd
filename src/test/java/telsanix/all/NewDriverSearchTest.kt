/*
 * Sets up a current order whose driver is on the way and has the client ask for a different
 * driver. In the confirmation dialog the client ticks don't-ask-again and gives a reason.
 * Answering yes must unassign the driver, record him as dropped for that order, return the order
 * to searching, and put him on the block list with the reason.
 */
package telsanix.all

import android.widget.CheckBox
import android.widget.EditText
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.DriverRecord
import telsanix.standin.FirmSettingsRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class NewDriverSearchTest : WithStandInServer() {
    @Test
    fun theClientDropsTheDriverOnTheWayBlacklistingHimAndACarIsSearchedForAnew() {
        server.firmSettings.set(102, 1, FirmSettingsRecord(searchNewDriverEnabled = true))
        val account = server.firmApi.account(102, 1, "+79001234567")
        // Both the order API record and the account's current orders hold id 78; the progress
        // changes below refer to the order by that id.
        server.orderApi.orders += CreatedOrder(78, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(78, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")
        server.orderProgress.change(account, 78, "ON_THE_WAY", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity) { "Иван" in it }

        AppScreen.tap(activity, "Искать другого водителя")
        AppScreen.settle(activity) { "Искать другого водителя для этого заказа?" in it }
        assertTrue(AppScreen.destination(activity) is YandexLikeAlertDialog)
        activity.findViewById<CheckBox>(R.id.dontAskAnymoreCheckbox).isChecked = true
        activity.findViewById<EditText>(R.id.textfieldBeforeCheckboxText).setText("Грубил")
        AppScreen.tap(activity, "Да")
        AppScreen.settle(activity) { "Ищем машину" in it && "Иван" !in it }
        assertNull(server.orderProgress.driverOf(78))
        assertEquals(listOf(5), server.orderProgress.droppedDrivers[78]!!.map { it.id })
        assertEquals("SEARCHING_CAR", account.currentOrders.single().status)
        // The block-list entry is waited for separately, since it can reach the server after the
        // order is back to searching.
        AppScreen.settle(activity) { server.driverLists.blackList(account).isNotEmpty() }
        assertEquals(listOf(5 to "Грубил"), server.driverLists.blackList(account).map { it.driver.id to it.comment })
    }
}
