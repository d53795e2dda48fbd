/*
 * Sets firm 102/1 to allow pre-orders two days ahead and price changes in steps of 10. It then
 * fills four wishes before ordering: a comment for the driver, a pre-order time of tomorrow at
 * 10:30, three price steps, and another person's phone. Each screen is opened by clicking its view
 * by id and checked by its fragment type. The order placed at the end must carry all four values.
 */
package telsanix.all

import android.view.View
import android.widget.EditText
import com.calrarex.change_price_dialog.ChangePriceDialog
import com.calrarex.order_wishes.add_comment.AddCommentForDriverDialog
import com.calrarex.order_wishes.order_for_friend.OrderForAnotherPersonFragment
import com.calrarex.order_wishes.pre_order.PreOrderFragment
import com.calrarex.order_wishes.wishes.OrderWishesMenu
import com.calrarex.telsanix.client.core.widgets.OneRowDatePicker
import com.calrarex.telsanix.client.core.widgets.TimePicker
import com.shawnlin.numberpicker.NumberPicker
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.FirmSettingsRecord

@RunWith(RobolectricTestRunner::class)
class OrderWishesTest : WithStandInServer() {
    @Test
    fun theCommentThePreOrderTimeTheAddedPriceAndTheOtherPersonsPhoneGoWithTheOrder() {
        // The period is given in minutes: 2 * 24 * 60 = 2880, two days.
        server.firmSettings.set(102, 1, FirmSettingsRecord(preOrderPeriodMinutes = 2 * 24 * 60, priceChangeEnabled = true, priceStep = 10.0))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        activity.findViewById<View>(R.id.order_wishes).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OrderWishesMenu)
        activity.findViewById<View>(R.id.commentForDriverMenuItem).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is AddCommentForDriverDialog)
        // The comment is typed and confirmed and must then show in the wishes menu.
        activity.findViewById<EditText>(R.id.comment_input).setText("Подъезд со двора")
        activity.findViewById<View>(R.id.confirm).performClick()
        AppScreen.settle(activity)
        val menu = AppScreen.describe(activity)
        assertTrue(menu, AppScreen.destination(activity) is OrderWishesMenu && "Подъезд со двора" in menu)

        activity.findViewById<View>(R.id.preOrderMenuItem).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is PreOrderFragment)
        val date = activity.findViewById<OneRowDatePicker>(R.id.datePicker)
        // Moving the date picker one step forward selects the next day, and the change listener is
        // called by hand with the selected date so the screen receives it.
        date.value = date.value + 1
        date.onChangeListener!!(date.selectedDate)
        val time = activity.findViewById<TimePicker>(R.id.timePicker)
        // The time is set and its listener is called the same way, giving 10:30.
        time.currentTime = LocalTime.of(10, 30)
        time.timeChangeListener!!(time.currentTime)
        activity.findViewById<View>(R.id.acceptTime).performClick()
        AppScreen.settle(activity)

        activity.findViewById<View>(R.id.regulator).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is ChangePriceDialog)
        // Three steps of priceStep 10 give 30, shown as "Добавлено 30" and sent as addedPrice
        // 30.0.
        activity.findViewById<NumberPicker>(R.id.numberPickerChangePrice).value = 3
        activity.findViewById<View>(R.id.acceptChangePrice).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.describe(activity), "Добавлено 30" in AppScreen.describe(activity))

        activity.findViewById<View>(R.id.orderForFriendItem).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OrderForAnotherPersonFragment)
        // Ten digits without a country code are typed; the settle lets the field process them
        // before accept is clicked.
        activity.findViewById<EditText>(R.id.uepw_phone_number_text_field).setText("9123456789")
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.accept).performClick()
        AppScreen.settle(activity)
        assertTrue(AppScreen.destination(activity) is OrderWishesMenu)
        // Back leaves the wishes menu for the map, where ordering is done.
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity)

        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        val order = server.orderApi.orders.single()
        assertEquals("Подъезд со двора", order.comment)
        // LocalDate prints as ISO yyyy-MM-dd, so tomorrow plus " 10:30" is the expected string.
        assertEquals("${LocalDate.now().plusDays(1)} 10:30", order.scheduledAt)
        assertEquals(30.0, order.addedPrice, 0.001)
        // Only digits are compared, and endsWith allows a country prefix in front of the ten typed
        // digits.
        assertTrue(order.riderPhone, order.riderPhone.filter { it.isDigit() }.endsWith("9123456789"))
    }
}
