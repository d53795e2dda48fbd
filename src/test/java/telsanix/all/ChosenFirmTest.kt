package telsanix.all

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.StandInServer
import unnamed.TelsaNixFirmHelper

/** The app's objects outlive a test, so each start of the app has a test class (and JVM) of its own. */
@RunWith(RobolectricTestRunner::class)
class ChosenFirmTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theChosenServiceBecomesTheAppsFirm() {
        val activity = AppScreen.start()
        AppScreen.settle(activity)

        AppScreen.tap(activity, "Казань")
        AppScreen.settle(activity)
        AppScreen.tap(activity, "Казань Экспресс")
        AppScreen.settle(activity)

        val firm = TelsaNixFirmHelper.loadTelsaNixFirm()
        assertEquals(102 to 1, firm?.id to firm?.serviceId)
    }
}
