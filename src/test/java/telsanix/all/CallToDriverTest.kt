package telsanix.all

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telsanix.standin.CreatedOrder
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class CallToDriverTest : WithStandInServer() {
    @Test
    fun theCardDialsTheDriverOfTheOrder() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.orderApi.orders += CreatedOrder(83, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(83, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")
        // The driver is assigned only after the app shows the order, so the card has to pick the
        // change up from the server.
        server.orderProgress.change(account, 83, "ON_THE_WAY", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity) { "Иван" in it }

        AppScreen.tap(activity, "Позвонить")
        // nextStartedActivity returns the intent Robolectric recorded; no dialer is started.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+79990001122", dial.dataString)
    }
}
