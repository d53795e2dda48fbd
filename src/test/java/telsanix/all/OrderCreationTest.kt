/*
 * Builds a two-point route and presses order twice: the first tap opens the tariff details sheet
 * and the second places the order. It then checks the one order on the server (its two point
 * labels and car class 1) and that the map offers a way back to it and shows that same order.
 */
package telsanix.all

import com.calrarex.main.MainFragment
import com.calrarex.main.expanded_tariff_info.ExpandedTariffBottomSheetViewPagerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderCreationTest : WithStandInServer() {
    @Test
    fun oneTapInTheTariffDetailsMakesOneOrderThatTheMapShows() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        val sheet = AppScreen.describe(activity)
        // The sheet must be the expanded tariff dialog and must list the "Эконом" tariff.
        assertTrue(sheet, AppScreen.destination(activity) is ExpandedTariffBottomSheetViewPagerDialog && "Эконом" in sheet)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)

        // single() also fails the test if the tap sent zero orders or more than one.
        val order = server.orderApi.orders.single()
        // Only the label part of each point is compared, in route order.
        assertEquals(listOf("Казань, улица Баумана, 12", "Казань, проспект Победы, 100"), order.points.map { it.first })
        assertEquals(1, order.carClassId)
        val main = AppScreen.describe(activity)
        assertTrue(main, AppScreen.destination(activity) is MainFragment && "Вернуться к текущему заказу" in main)
        // Reads the order the map's view model is showing, so that it can be matched by id with
        // the one on the server.
        val shown = (AppScreen.destination(activity) as MainFragment).mainViewModel.orders().shownOrder.value
        assertEquals(order.id, shown?.id)
    }
}
