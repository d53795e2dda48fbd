package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.order_wishes.add_comment.AddCommentForDriverDialog
import com.calrarex.order_wishes.wishes.OrderWishesMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderWishesTest : WithStandInServer() {
    @Test
    fun theCommentToTheDriverGoesWithTheOrder() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        activity.findViewById<View>(R.id.order_wishes).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OrderWishesMenu)
        activity.findViewById<View>(R.id.commentForDriverMenuItem).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is AddCommentForDriverDialog)
        activity.findViewById<EditText>(R.id.comment_input).setText("Подъезд со двора")
        activity.findViewById<View>(R.id.confirm).performClick()
        AppScreen.settle(activity)
        val menu = AppScreen.describe(activity)
        assertTrue(menu, AppScreen.destination(activity) is OrderWishesMenu && "Подъезд со двора" in menu)
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity)

        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        assertEquals("Подъезд со двора", server.orderApi.orders.single().comment)
    }
}
