package telsanix.all

import android.view.View
import com.calrarex.change_price_dialog.ChangePriceDialog
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.FirmSettingsRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class CurrentOrderPriceChangeTest : WithStandInServer() {
    @Test
    fun theClientAddsToThePriceOfTheOrderSearchingForACar() {
        // The settings are stored before the app starts, so they are already on the server when
        // the order card is opened.
        server.firmSettings.set(102, 1, FirmSettingsRecord(priceChangeEnabled = true, priceStep = 10.0))
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.orderApi.orders += CreatedOrder(80, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(80, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")

        AppScreen.tap(activity, "Изменить цену")
        AppScreen.settle(activity) { "Водители охотнее берут заказ с прибавкой к цене" in it }
        assertTrue(AppScreen.destination(activity) is ChangePriceDialog)
        // The value counts steps, not money: 3 steps of 10.
        activity.findViewById<NumberPicker>(R.id.numberPickerChangePrice).value = 3
        activity.findViewById<View>(R.id.acceptChangePrice).performClick()
        // 330 is the 300 order price plus 3 steps of 10.
        AppScreen.settle(activity) { "330" in it }
        // The client's own raise is no raise by the firm: the card shows the new price, with no alert.
        val screen = AppScreen.describe(activity)
        assertTrue(screen, "Стоимость: 330 ₽" in screen && "Стоимость заказа выросла" !in screen)
        val order = server.orderApi.orders.single { it.id == 80 }
        assertEquals(30.0, order.addedPrice, 0.0)
        assertEquals(330.0, order.price, 0.0)
    }
}
