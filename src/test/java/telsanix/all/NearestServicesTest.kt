/*
 * Grants location permissions, enables GPS and feeds one position before the app starts, then
 * opens the nearest-services list from the first screen. The list must offer only services of the
 * city at that position, and picking one must open the service chooser with that firm's details.
 */
package telsanix.all

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import com.calrarex.nearestservices.NearestServicesFragment
import com.calrarex.servicechoose.ServiceChooseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class NearestServicesTest : WithStandInServer() {
    @Test
    fun theDevicesPositionListsTheServicesOfItsCityAndPickingOneOpensTheCity() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Simulated before the activity starts, so the position is already known when the first
        // screen reads it.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.79
            longitude = 49.12
            time = System.currentTimeMillis()
        })

        val activity = AppScreen.start()
        // The colon and newline around the city name require a text whose whole content is the
        // city, not one that merely contains it.
        AppScreen.settle(activity) { ": Казань\n" in it }
        activity.findViewById<android.view.View>(R.id.nearestFirms).performClick()
        AppScreen.settle(activity)

        val nearest = AppScreen.describe(activity)
        assertTrue(nearest, AppScreen.topFragment(activity) is NearestServicesFragment)
        assertTrue(nearest, "text: Такси Восток Комфорт" in nearest && "text: Казань Экспресс" in nearest)
        // Only the sheet's own visible text views are searched, so a city name elsewhere in the
        // activity cannot fail this check.
        val sheet = AppScreen.visibleViews(AppScreen.topFragment(activity)!!.requireView()).filterIsInstance<TextView>()
        assertFalse(nearest, sheet.any { "Самара" in it.text })

        AppScreen.tap(activity, "Такси Восток Комфорт")
        AppScreen.settle(activity)
        assertEquals(ServiceChooseFragment::class.java, AppScreen.topFragment(activity)?.javaClass)
        assertTrue(AppScreen.describe(activity).contains("ООО «Восток»"))
    }
}
