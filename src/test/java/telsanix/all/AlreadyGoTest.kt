package telsanix.all

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class AlreadyGoTest : WithStandInServer() {
    @Test
    fun theClientTellsTheWaitingDriverThatHeIsComingOut() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // Order 79 exists on the server and is listed as the account's current order, which makes
        // the app offer to return to it.
        server.orderApi.orders += CreatedOrder(79, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(79, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")
        server.orderProgress.change(account, 79, "ON_THE_SPOT", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity) { "Уже иду" in it }

        AppScreen.tap(activity, "Уже иду")
        // Waits for the reply to leave the screen before the chat of order 79 is read.
        AppScreen.settle(activity) { "Уже иду" !in it }
        assertEquals(listOf("Уже иду"), server.chat.messages[79]!!.map { it.text })
        assertTrue(AppScreen.describe(activity), "Иван" in AppScreen.describe(activity))
    }
}
