/*
 * Builds the order list view model from a new-order service and a settings service.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SessionViewModelFactory(
    private val session: NewOrderService,
    private val factory: SettingsService
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, and each call builds a new OrderListViewModel from the
        // two services.
        return OrderListViewModel(session, factory) as T
    }
}
