/*
 * Exposes the state of a new-order screen by passing through flows from the shared MainViewModel,
 * and reads the car class and order policy from other services. The nested factory builds it with
 * a fixed car class index, and FactoryCreator makes such factories from an index alone. The
 * StateFlow properties are captured once at construction, while selectedCarClass and
 * currentSettings read the current value again on each access.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.settings.Settings
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.flow.StateFlow

@Suppress("UNCHECKED_CAST")
class NewOrderViewModel(
    val newOrderService: MainViewModel,
    val carClassesService: CarClassesService,
    val accountService: AccountService,
    val settingsService: SettingsService,
    val carClassIndex: Int,
) : ViewModel() {
    class NewOrderViewModelFactory(
        val newOrderService: MainViewModel,
        val carClassesService: CarClassesService,
        val accountService: AccountService,
        val settingsService: SettingsService,
        val carClassIndex: Int,
    ) :
        ViewModelProvider.Factory {
        /**
         * Returns a NewOrderViewModel whatever modelClass is asked for; the cast to T is covered
         * by the UNCHECKED_CAST suppression.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NewOrderViewModel(
                newOrderService,
                carClassesService,
                accountService,
                settingsService,
                carClassIndex
            ) as T
        }

        interface FactoryCreator {
            fun create(carClassIndex: Int): NewOrderViewModelFactory
        }
    }

    val currentOrder: StateFlow<MainViewModel.DraftOrder> = newOrderService.draftOrder

    val orderOptions: StateFlow<List<PriceList.CarClassPrice>> =
        newOrderService.carClassPrices

    val isPriceCalculating: StateFlow<Boolean> = newOrderService.isPriceCalculating

    val errorMessage: StateFlow<String?> =
        newOrderService.createOrderError

    val accountState: StateFlow<MainViewModel.AccountStatus?> =
        newOrderService.accountStatus

    /**
     * Indexes into the current car class list, so an index outside that list throws
     * IndexOutOfBoundsException.
     */
    val selectedCarClass: CarClass
        get() = carClassesService.carClasses.value[carClassIndex]
    val currentSettings: Settings.OrderCreationPolicy
        get() = settingsService.orderCreationPolicy().value

    val orderState: StateFlow<PriceCalculation.State> =
        newOrderService.priceState
}
