package telsanix.all

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Injector

@RunWith(RobolectricTestRunner::class)
class DeepLinkSignInTest : WithStandInServer() {
    @Test
    fun aLinkWithTheMessengersTokenSignsInOnceTheServiceIsChosen() {
        val token = server.firmApi.openSession(server.firmApi.account(102, 1, "+79001234567"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("telsanix://auth?token=$token&phone=%2B79001234567"))

        val activity = AppScreen.start(link)
        AppScreen.chooseKazanExpress(activity)
        AppScreen.settle(activity) { "Куда" in it }

        // The phone is read from the app's injected account service, not from the screen.
        assertEquals("+79001234567", Injector.component().accountServiceProvider.get().observeAccount().value?.phoneNumber)
    }
}
