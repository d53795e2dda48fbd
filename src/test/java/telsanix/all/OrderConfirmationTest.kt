/*
 * Turns on the confirm-before-ordering preference and checks that the order reaches the server
 * only after the "Да" answer.
 */
package telsanix.all

import com.calrarex.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderConfirmationTest : WithStandInServer() {
    @Test
    fun withTheConfirmationPreferenceOnTheOrderIsMadeOnlyAfterYes() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)
        (AppScreen.destination(activity) as MainFragment).settingsService.confirmOrderCreate(true)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity) { "Подтверждаете заказ?" in it }
        // At the question nothing has been sent yet.
        assertTrue(server.orderApi.orders.isEmpty())
        AppScreen.tap(activity, "Да")
        AppScreen.settle(activity)
        assertEquals(1, server.orderApi.orders.size)
    }
}
