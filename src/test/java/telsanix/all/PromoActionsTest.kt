/*
 * Signs in, opens the promo actions from the side menu and opens one action. It then checks that
 * the code on screen is the one the server fixture holds for this account and action 10. Last, it
 * follows the action's about link to its news body. Before each check, settle is given text that
 * the next screen must show.
 */
package telsanix.all

import com.calrarex.news.body.NewsBodyFragment
import com.calrarex.promo_actions.promocode.PromoCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class PromoActionsTest : WithStandInServer() {
    @Test
    fun theFirmsActionsAreListedAndAnActionShowsTheClientsOwnPromoCode() {
        // The account is fetched first so the later check can ask the server for this client's
        // code by account.
        val account = server.firmApi.account(102, 1, "+79001234567")
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.PromoActions)
        AppScreen.settle(activity) { "Зимние поездки" in it }
        assertTrue(AppScreen.describe(activity), "Скидка 100 ₽ вам и другу" in AppScreen.describe(activity))

        AppScreen.tap(activity, "Приведи друга")
        AppScreen.settle(activity) { "FRIEND456710" in it }
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is PromoCodeFragment && "Ваш промокод" in screen)
        // Ties the shown code to the server: the code stored for action 10 of this account must
        // equal the one the screen waited for.
        assertEquals("FRIEND456710", server.promoActions.codeOf(account, 10))

        // "Об акции" opens the action's own content.
        AppScreen.tap(activity, "Об акции")
        AppScreen.settle(activity) { "Загрузка" !in it && "screen: NewsBodyFragment" in it }
        val about = AppScreen.describe(activity)
        assertTrue(about, AppScreen.destination(activity) is NewsBodyFragment && "Приведи друга" in about)
    }
}
