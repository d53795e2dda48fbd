/*
 * Points both server URLs at a local port before the app starts. It then expects the start screen
 * to stay on top with its error block and retry button. Unlike the other tests, it has no server
 * fixture.
 */
package telsanix.all

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /** Before the app starts, its servers are set to a port of this machine where nothing listens. */
        @BeforeClass
        @JvmStatic
        fun noServer() {
            // @BeforeClass runs once before any test in the class, so both properties are set
            // before AppScreen.start runs.
            System.setProperty("telsanix.config.url", "http://127.0.0.1:9/api")
            System.setProperty("telsanix.firms.url", "http://127.0.0.1:9/api/client_mobile")
        }
    }

    @Test
    fun withNoServerTheStartScreenShowsTheErrorBlock() {
        val activity = AppScreen.start()
        AppScreen.settle(activity) { it.contains("Повторить") }

        val screen = AppScreen.describe(activity)
        assertEquals("StartFragment", AppScreen.topFragment(activity)?.javaClass?.simpleName)
        assertTrue(screen, screen.contains("button: Повторить"))
    }
}
