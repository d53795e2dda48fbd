/*
 * Lets firm 102/1 take cash and pin codes and stores one valid pin. The test opens the PIN entry
 * from the side menu's payments and first types a wrong pin: it must be refused and payment stays
 * cash. It then types the right digits, and the map's payment method must become that pin.
 */
package telsanix.all

import android.widget.EditText
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.main.MainFragment
import com.calrarex.payments.pincode.PinCodeSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class PinCodeTest : WithStandInServer() {
    @Test
    fun aWrongPinIsRefusedAndTheFirmsPinPaysFromThen() {
        // Both maps are keyed by the firm pair that the account signs in with.
        server.firmPayments.methods[102 to 1] = listOf("cash", "pin_code")
        server.firmPayments.pinCodes[102 to 1] = mutableSetOf("12-34-56-78")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        // The payment holder is taken from the map's view model before leaving it, and it is read
        // again after each entry.
        val payment = (AppScreen.destination(activity) as MainFragment).mainViewModel.paymentMethod

        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)
        AppScreen.tap(activity, "PIN-код")
        AppScreen.settle(activity) { "Принять" in it }
        assertTrue(AppScreen.destination(activity) is PinCodeSelector)

        activity.findViewById<EditText>(R.id.input).setText("11111111")
        AppScreen.tap(activity, "Принять")
        AppScreen.settle(activity) { "Неверный PIN-код" in it }
        // A refused pin leaves the payment method as cash.
        assertTrue(payment.value is PaymentMethod.Cash)

        // Back closes the error and goes back to the selector for the second try.
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle(activity) { AppScreen.destination(activity) is PinCodeSelector }
        activity.findViewById<EditText>(R.id.input).setText("12345678")
        AppScreen.tap(activity, "Принять")
        AppScreen.settle(activity) { payment.value is PaymentMethod.PinCode }
        // The eight typed digits are matched to the stored pin, and the method keeps the stored
        // form with dashes.
        assertEquals("12-34-56-78", (payment.value as PaymentMethod.PinCode).pinCode)
    }
}
