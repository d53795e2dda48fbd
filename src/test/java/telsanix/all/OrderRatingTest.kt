/*
 * Starts with order 77 searching for a car, then moves it on the server to RUNNING with a driver
 * and then to END. An ended order must open the rating screen. The test gives 3 stars, ticks a
 * reason and submits, then checks the stars and the reason on the server and the thanks text.
 */
package telsanix.all

import android.widget.RatingBar
import com.calrarex.order_rating.OrderRatingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class OrderRatingTest : WithStandInServer() {
    @Test
    fun anEndedOrderOpensTheRatingWhoseStarsAndReasonReachTheServer() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        account.currentOrders += OrderRecord(77, "SEARCHING_CAR")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Вернуться к текущему заказу" in it }
        // A settle after each change lets the app see RUNNING before END.
        server.orderProgress.change(account, 77, "RUNNING", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity)
        server.orderProgress.change(account, 77, "END")
        AppScreen.settle(activity)
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is OrderRatingFragment)
        val bar = activity.findViewById<RatingBar>(R.id.ratingBar)
        bar.rating = 3f
        // Setting rating calls the listener with fromUser false, so it is called again by hand
        // with true, as a touch would.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 3f, true)
        AppScreen.settle(activity)
        // The reason boxes show only after a rating, so the box is looked up among visible views
        // by its text.
        AppScreen.visibleViews(activity.window.decorView).first { it is android.widget.CheckBox && it.text == "Опасное вождение" }.performClick()
        AppScreen.tap(activity, "Оценить")
        AppScreen.settle(activity)
        val s2 = AppScreen.describe(activity)
        assertEquals(3, server.orderRatings.ratings[77]?.stars)
        // The ticked reason is sent as the rating's comment.
        assertEquals("Опасное вождение", server.orderRatings.ratings[77]?.comment)
        assertTrue(s2, "Спасибо за поездку!" in s2)
    }
}
