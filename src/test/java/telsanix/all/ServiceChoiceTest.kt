package telsanix.all

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telsanix.standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ServiceChoiceTest {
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
    fun aFreshInstallGoesFromTheStartToServiceChoice() {
        val activity = AppScreen.start()
        AppScreen.settle(activity)

        val screen = AppScreen.describe(activity)
        assertEquals("ServiceChooseFragment", AppScreen.topFragment(activity)?.javaClass?.simpleName)
        assertTrue(screen, screen.contains("Россия"))
    }
}
