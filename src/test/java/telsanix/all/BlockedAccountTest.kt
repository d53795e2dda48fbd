package telsanix.all

import com.calrarex.main.BlockReasonFragment
import com.calrarex.main.MainFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockedAccountTest : WithStandInServer() {
    @Test
    fun theServerBlocksTheAccountAndTheMapShowsItsReason() {
        val account = server.firmApi.account(102, 1, "+79001234567")
        // The block and its reason are set before the app starts, so they are already on the
        // server when the app signs in.
        account.blocked = true
        account.blockReason = "Неоплаченный заказ от 12 марта"
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Вы заблокированы" in it }

        AppScreen.tap(activity, "Вы заблокированы")
        AppScreen.settle(activity) { "Неоплаченный заказ от 12 марта" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.topFragment(activity) is BlockReasonFragment)
        assertTrue(screen, "Неоплаченный заказ от 12 марта" in screen)

        AppScreen.tap(activity, "OK")
        AppScreen.settle(activity) { "Куда" in it }
        assertTrue(AppScreen.describe(activity), AppScreen.destination(activity) is MainFragment)
    }
}
