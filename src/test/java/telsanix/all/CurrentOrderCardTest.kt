package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.chat.ui.ChatWithDriverBottomSheet
import com.calrarex.main.CurrentDriverInfoFragment
import com.calrarex.main.FabWithText
import com.calrarex.main.order_view.OrderDetailsFragment
import com.calrarex.main.order_view.cancel_reasons.CancelReasonsFragment
import com.calrarex.telsanix.client.core.widgets.MultipleStateImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.CreatedOrder
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class CurrentOrderCardTest : WithStandInServer() {
    @Test
    fun theCardOpensTheDetailsTheDriverAndTheChatAndCancelsWithTheReasonChosen() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.orderApi.orders += CreatedOrder(77, account, listOf(Triple("Баумана, 1", 55.79, 49.12), Triple("Кремлёвская, 2", 55.8, 49.1)), null, 3.0, 300.0, "")
        account.currentOrders += OrderRecord(77, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.tap(activity, "Вернуться к текущему заказу")

        AppScreen.tap(activity, "Детали заказа")
        AppScreen.settle(activity) { "Кремлёвская, 2" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is OrderDetailsFragment)
        AppScreen.backToMap(activity)

        // Assigning a driver moves the order from searching to on the way, after which the card
        // shows that driver.
        server.orderProgress.change(account, 77, "ON_THE_WAY", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity) { "Иван" in it }
        // The click goes to FabWithText's inner fab, not the wrapper; the !! fails the test if it
        // has none.
        activity.findViewById<FabWithText>(R.id.driver).fab!!.performClick()
        AppScreen.settle(activity) { "Kia Rio" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is CurrentDriverInfoFragment)
        AppScreen.backToMap(activity)

        // The driver's message is on the server before the chat opens, so the chat must load it
        // from the history.
        server.chat.driverSays(account, 77, "Буду через 5 минут")
        AppScreen.tap(activity, "Написать")
        AppScreen.settle(activity) { "Буду через 5 минут" in it }
        assertTrue(AppScreen.destination(activity) is ChatWithDriverBottomSheet)
        // The progress view must be gone once the history is shown.
        assertEquals(View.GONE, AppScreen.destination(activity)!!.requireView().findViewById<View>(R.id.progress).visibility)
        activity.findViewById<EditText>(R.id.input).setText("Жду у подъезда")
        // This settle lets the screen take in the typed text before the send button is clicked.
        AppScreen.settle(activity)
        activity.findViewById<MultipleStateImageButton>(R.id.sendOrVoice).performClick()
        AppScreen.settle(activity) { "Жду у подъезда" in it }
        // The server keeps both messages in the order they were sent, the driver's first.
        assertEquals(listOf("Буду через 5 минут", "Жду у подъезда"), server.chat.messages[77]!!.map { it.text })
        AppScreen.backToMap(activity)

        AppScreen.tap(activity, "Отменить заказ")
        AppScreen.settle(activity) { "Изменились планы" in it }
        assertTrue(AppScreen.destination(activity) is CancelReasonsFragment)
        AppScreen.tap(activity, "Изменились планы")
        // Choosing a reason and tapping Done are two taps with no wait between them.
        AppScreen.tap(activity, "Готово")
        AppScreen.settle(activity) { "Куда" in it }
        // The server records the chosen reason under the order's id.
        assertEquals("Изменились планы", server.orderProgress.cancelReasons[77])
        // After the cancel, the account has no current order left.
        assertTrue(account.currentOrders.isEmpty())
    }
}
