/*
 * Checks that a five-star ride rating leads to the app-rating dialog. A running order ends on the
 * server, and the client rates the ride five stars. The server then records the stars, and the
 * dialog's continue button opens the app's store page.
 */
package telsanix.all

import android.content.Intent
import android.widget.RatingBar
import com.calrarex.order_rating.TelsaNixGooglePlayRatingAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telsanix.standin.DriverRecord
import telsanix.standin.OrderRecord

@RunWith(RobolectricTestRunner::class)
class AppRatingTest : WithStandInServer() {
    @Test
    fun fiveStarsForTheRideAskToRateTheAppWhichOpensItsStorePage() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        account.currentOrders += OrderRecord(78, "RUNNING")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Вернуться к текущему заказу" in it }
        server.orderProgress.change(account, 78, "END", DriverRecord(5, "Иван", "+79990001122", "Kia Rio", "белый", "А123ВС"))
        AppScreen.settle(activity) { "Оценить" in it }
        val bar = activity.findViewById<RatingBar>(R.id.ratingBar)
        bar.rating = 5f
        // The listener is called by hand with fromUser true, as a touch would report it; setting
        // the rating alone is not reported as coming from the user.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        AppScreen.tap(activity, "Оценить")
        AppScreen.settle(activity)
        assertEquals(5, server.orderRatings.ratings[78]?.stars)
        // The app's rating is a dialog of its own window, over the ride's rating.
        val dialog = AppScreen.destination(activity)!!.parentFragmentManager.fragments
            .filterIsInstance<TelsaNixGooglePlayRatingAlertDialog>().single()

        dialog.requireView().findViewById<android.view.View>(R.id.ratingContinue).performClick()
        // The shadow application records started activities; a VIEW intent with a market URI for
        // the app's own package is its store page.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=${activity.packageName}", opened.dataString)
    }
}
