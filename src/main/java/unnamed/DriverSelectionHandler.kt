/*
 * Forwards a selected driver to the main fragment's view model as an AssignDriver action on its
 * created-orders delegate.
 */
package unnamed

import com.calrarex.domain.drivers.Driver
import com.calrarex.main.MainFragment

class DriverSelectionHandler(private val fragment: MainFragment) : Function1<Driver, Unit> {
    override fun invoke(driver: Driver) {
        fragment.mainViewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.AssignDriver(driver))
    }
}
