/*
 * Enables all login options for the firm, then taps the Telegram and Viber sign-in buttons and
 * checks the intents the activity starts. Each intent must target that messenger's app package and
 * carry the same encoded parameter string in its link.
 */
package telsanix.all

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telsanix.standin.FirmSettingsRecord

@RunWith(RobolectricTestRunner::class)
class MessengerLinksTest : WithStandInServer() {
    @Test
    fun telegramAndViberOpenTheirAppsWithTheServiceInTheLink() {
        server.firmSettings.set(102, 1, FirmSettingsRecord(loginOptions = "ALL"))
        val activity = AppScreen.start()
        AppScreen.chooseKazanExpress(activity)
        // {"f":102,"s":1,"p":"telsanix.all"} in base64
        val params = "eyJmIjoxMDIsInMiOjEsInAiOiJ0ZWxzYW5peC5hbGwifQ"

        AppScreen.tap(activity, "Войти через Telegram")
        // nextStartedActivity pops the recorded intent, so the Viber check below reads its own
        // intent rather than the Telegram one.
        val telegram = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "org.telegram.messenger", telegram.action to telegram.`package`)
        assertTrue(telegram.dataString, telegram.dataString!!.startsWith("https://telegram.me/ExampleAuthBot?start=$params"))

        AppScreen.tap(activity, "Войти через Viber")
        val viber = shadowOf(activity).nextStartedActivity
        assertEquals("com.viber.voip", viber.`package`)
        assertTrue(viber.dataString, viber.dataString!!.startsWith("viber://pa?chatURI=examplebot&context=$params"))
    }
}
