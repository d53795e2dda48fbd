/*
 * Checks that the payments menu omits Google Pay when the firm has Google Pay merchant settings
 * but the wallet reports it is not ready; only the firm settings are changed here.
 */
package telsanix.all

import com.calrarex.payments.methodselector.MenuPaymentsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.FirmSettingsRecord
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class GooglePayHiddenTest : WithStandInServer() {
    @Test
    fun withTheWalletNotReadyThePaymentsMenuHasNoGooglePay() {
        // The firm takes Google Pay, but the device's wallet (the stand-in's default) is not ready.
        server.firmSettings.set(102, 1, FirmSettingsRecord(merchantId = "merchant1", gateway = "gateway1", cardNetworks = listOf("VISA")))
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }
        AppScreen.openMenuItem(activity, DrawerMenu.Item.Payments)
        // Waits for the cash entry so the method list has loaded before the absence of Google Pay
        // is checked; otherwise the check could pass on an empty screen.
        AppScreen.settle(activity) { "Наличные" in it }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is MenuPaymentsFragment && "Google Pay" !in screen)
    }
}
