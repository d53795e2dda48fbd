package unnamed

import androidx.lifecycle.ViewModel

/**
 * Holds the driver-management screens' dependencies, shared by the menu and the screens it opens
 * (see [getDriverManagementViewModel]).
 */
class DriverManagementViewModel : ViewModel() {
    val dependencies = Dependencies(Injector.component().driverManagementComponent)

    class Dependencies(val component: DriverManagementComponent)
}
