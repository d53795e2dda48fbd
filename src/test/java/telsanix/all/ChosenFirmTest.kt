package telsanix.all

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.TelsaNixFirmHelper

/** The app's objects outlive a test, so each start of the app has a test class (and JVM) of its own. */
@RunWith(RobolectricTestRunner::class)
class ChosenFirmTest : WithStandInServer() {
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
