/*
 * Turns on both conditions for Google Pay, the firm's merchant settings and a ready wallet. It
 * then picks Google Pay in the payment chooser, reached from the cash label of an order route, and
 * checks that the map shows it in place of cash.
 */
package telsanix.all

import com.calrarex.main.MainFragment
import com.calrarex.payments.methodselector.PaymentsFragment
import com.google.android.gms.wallet.WalletClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.FirmSettingsRecord

@RunWith(RobolectricTestRunner::class)
class GooglePayTest : WithStandInServer() {
    @After
    fun walletNotReady() {
        WalletClient.readyToPay = false
        server.firmSettings.set(102, 1, FirmSettingsRecord())
    }

    @Test
    fun withTheWalletReadyGooglePayIsOfferedAndChosenForTheOrder() {
        server.firmSettings.set(102, 1, FirmSettingsRecord(merchantId = "merchant1", gateway = "gateway1", cardNetworks = listOf("VISA")))
        WalletClient.readyToPay = true
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.setTwoPointRoute(activity)

        AppScreen.tap(activity, "Наличные")
        AppScreen.settle(activity) { "Google Pay" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is PaymentsFragment)
        AppScreen.tap(activity, "Google Pay")
        AppScreen.tap(activity, "OK")
        AppScreen.settle(activity) { AppScreen.destination(activity) is MainFragment }

        val screen = AppScreen.describe(activity)
        assertTrue(screen, "text: Google Pay" in screen && "Наличные" !in screen)
    }
}
