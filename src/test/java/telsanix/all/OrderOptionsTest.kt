package telsanix.all

import android.view.View
import com.calrarex.order_wishes.options.OptionsFragment
import com.calrarex.order_wishes.wishes.OrderWishesMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.OptionRecord

@RunWith(RobolectricTestRunner::class)
class OrderOptionsTest : WithStandInServer() {
    @Test
    fun theOptionsCheckedInTheWishesGoWithTheOrder() {
        server.orderApi.options[102 to 1] = listOf(OptionRecord(21, "Детское кресло"), OptionRecord(22, "Перевозка животного"), OptionRecord(23, "Багаж"))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        activity.findViewById<View>(R.id.order_wishes).performClick()
        AppScreen.settle(activity)
        activity.findViewById<View>(R.id.optionsItem).performClick()
        AppScreen.settle(activity) { "Багаж" in it }
        assertTrue(AppScreen.destination(activity) is OptionsFragment)
        AppScreen.tap(activity, "Детское кресло")
        AppScreen.tap(activity, "Багаж")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Принять")
        AppScreen.settle(activity)
        val menu = AppScreen.describe(activity)
        assertTrue(menu, AppScreen.destination(activity) is OrderWishesMenu && "Детское кресло, Багаж" in menu)
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity)

        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Заказать")
        AppScreen.settle(activity)
        assertEquals(listOf(21, 23), server.orderApi.orders.single().optionIds)
    }
}
