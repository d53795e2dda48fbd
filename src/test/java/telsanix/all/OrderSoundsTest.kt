/*
 * Starts with order 88 searching for a car and watches the SoundPool's shadow as the server moves
 * the order on. A car-found sound must play once even if ON_THE_WAY comes twice, and ON_THE_SPOT
 * must play the arrival sound once without playing the found sound again.
 */
package telsanix.all

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telsanix.standin.CreatedOrder
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord
import unnamed.CarSoundPlayer

@RunWith(RobolectricTestRunner::class)
class OrderSoundsTest : WithStandInServer() {
    @Test
    fun theCarFoundAndCarArrivedSoundsPlayOnceEach() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        server.orderApi.orders += CreatedOrder(88, account, listOf(Triple("улица Баумана, 10", 55.7917, 49.1251)), 1, 0.0, 99.0, "")
        account.currentOrders += OrderRecord(88, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Вернуться к текущему заказу" in it }
        // The shadow records each playback by resource id, so sounds can be counted per raw file.
        val sounds = shadowOf(CarSoundPlayer.soundPool)
        val driver = DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС")

        server.orderProgress.change(account, 88, "ON_THE_WAY", driver)
        AppScreen.settle(activity)
        // The same status is sent twice to show that a repeat plays nothing.
        server.orderProgress.change(account, 88, "ON_THE_WAY", driver)
        AppScreen.settle(activity)
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.car_is_found).size)

        server.orderProgress.change(account, 88, "ON_THE_SPOT", driver)
        AppScreen.settle(activity)
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.car_is_arrived).size)
        // Still one found playback after the arrival.
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.car_is_found).size)
    }
}
