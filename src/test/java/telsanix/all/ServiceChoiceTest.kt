/*
 * Starts the app with no account signed in and expects the flow to end on the service choice
 * screen, whose list includes Россия. The settle condition checks the start of the description,
 * which names the top screen first.
 */
package telsanix.all

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceChoiceTest : WithStandInServer() {
    @Test
    fun aFreshInstallGoesFromTheStartToServiceChoice() {
        val activity = AppScreen.start()
        AppScreen.settle(activity) { it.startsWith("screen: ServiceChooseFragment") }

        val screen = AppScreen.describe(activity)
        assertEquals("ServiceChooseFragment", AppScreen.topFragment(activity)?.javaClass?.simpleName)
        assertTrue(screen, screen.contains("Россия"))
    }
}
