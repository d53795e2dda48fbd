/*
 * Gives the driver-management screens their texts and one shared view model, stored by the menu
 * fragment when the activity holds it.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calrarex.driver_management.DriverManagementMenu

/** The driver-management screens' texts. */
fun getDriverManagementScope(): Destination = ResourcesContainer.getLocalizer("driver-management")

fun Fragment.getDriverManagementViewModel(): DriverManagementViewModel {
    val rootFragment = requireActivity().supportFragmentManager.fragments.find { it is DriverManagementMenu }
    // Without the menu, the calling fragment keeps a view model of its own.
    return ViewModelProvider(rootFragment ?: this)[DriverManagementViewModel::class.java]
}
