package telsanix.all

import com.calrarex.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class LiveOrderUpdatesTest : WithStandInServer() {
    @Test
    fun theSocketsOrderEventsChangeAndEndTheCurrentOrder() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        account.currentOrders += OrderRecord(77, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Вернуться к текущему заказу" in it }
        assertTrue(server.socket.isConnected(account))
        // The flow is taken once and its value is read after each server change, so the checks see
        // updates without fetching again.
        val orders = (AppScreen.destination(activity) as MainFragment).mainViewModel.orders().activeOrders

        server.orderProgress.change(account, 77, "ON_THE_WAY", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity)
        assertEquals("ON_THE_WAY", orders.value.single().status.toString())

        server.orderProgress.change(account, 77, "CANCEL")
        AppScreen.settle(activity)
        assertTrue(orders.value.isEmpty())
        assertFalse(AppScreen.describe(activity).contains("Вернуться к текущему заказу"))
    }
}
