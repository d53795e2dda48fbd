/*
 * Builds a two-point route and opens the tariff sheet. The sheet's description is captured, the
 * pager is turned to page 2, and the description is captured again before ordering. Each class's
 * price, computed by the server from the created order's distance, must appear under its name on
 * the sheet. The map's shown order must carry the price for the ordered class.
 */
package telsanix.all

import androidx.viewpager.widget.ViewPager
import com.calrarex.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TariffPricesTest : WithStandInServer() {
    @Test
    fun theTariffSheetShowsEachCarClassPriceForTheRouteAndTheOrderCarriesIt() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        // The sheet shows a page and the next; the last class's page is turned to.
        var sheet = AppScreen.describe(activity)
        // Index 2 is the third page, Бизнес with id 3; the first capture covers the first two
        // pages.
        AppScreen.visibleViews(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 2
        AppScreen.settle(activity)
        sheet += AppScreen.describe(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)

        val order = server.orderApi.orders.single()
        for ((carClass, id) in listOf("Эконом" to 1, "Комфорт" to 2, "Бизнес" to 3)) {
            // toInt drops the fraction, so a price of 300.7 is expected as ≈300₽.
            val price = server.orderApi.price(id, order.distanceKm).toInt()
            assertTrue(sheet, "text: $carClass\ntext: ≈$price₽\n" in sheet)
        }
        val shown = (AppScreen.destination(activity) as MainFragment).mainViewModel.orders().shownOrder.value
        assertEquals(server.orderApi.price(order.carClassId, order.distanceKm), shown?.price?.value)
    }
}
