/*
 * Opens the invited-friends screen twice. The first time nobody has used the client's code and the
 * empty message shows. Between visits a second account on the server is given a promo code, so on
 * the second visit the empty message must be gone and the progress hidden.
 */
package telsanix.all

import android.view.View
import com.calrarex.promo_actions.invited_friends.InvitedFriendsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DrawerMenu

@RunWith(RobolectricTestRunner::class)
class InvitedFriendsTest : WithStandInServer() {
    @Test
    fun theInvitedFriendsScreenTellsWhetherAnyoneAppliedTheClientsCode() {
        val activity = AppScreen.start()
        AppScreen.signIn(activity, server)
        AppScreen.settle(activity) { "Куда" in it }

        AppScreen.openMenuItem(activity, DrawerMenu.Item.PromoActions)
        AppScreen.tap(activity, "Приведи друга")
        AppScreen.tap(activity, "Приглашённые друзья")
        AppScreen.settle(activity) { "Вы пока никого не пригласили" in it }
        assertTrue(AppScreen.destination(activity) is InvitedFriendsFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        // Set while the screen is closed, so the next opening loads the list afresh from the
        // server.
        server.firmApi.account(102, 1, "+79007654321").promoCode = "FRIEND456710"
        AppScreen.tap(activity, "Приглашённые друзья")
        AppScreen.settle(activity)
        val screen = AppScreen.describe(activity)
        assertTrue(screen, AppScreen.destination(activity) is InvitedFriendsFragment && "Вы пока никого не пригласили" !in screen)
        // The list came: the progress is gone.
        assertTrue(!activity.findViewById<View>(R.id.invited_friends_progress).isShown)
    }
}
