package unnamed

import androidx.lifecycle.ViewModelProvider
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.settings.Settings

@Suppress("UNCHECKED_CAST")
class NewOrderViewModel(
    val newOrderService: OrderViewModel2,
    val carClassesService: CarClassesService,
    val accountService: AccountService,
    val settingsService: SettingsService,
    val carClassIndex: Int,
) : ViewModel() {
    class NewOrderViewModelFactory(
        val newOrderService: OrderViewModel2,
        val carClassesService: CarClassesService,
        val accountService: AccountService,
        val settingsService: SettingsService,
        val carClassIndex: Int,
    ) :
        ViewModelProvider.Factory {
        /**
         * Always builds a NewOrderViewModel; the unchecked cast assumes modelClass asks for that
         * type.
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

    /**
     * These expose the services' own flows, so collectors see the services' updates directly.
     */
    val currentOrder: StateFlow<Order> = newOrderService.currentOrder

    val orderOptions: StateFlow<List<OrderViewModel2.CarClassPrice>> =
        newOrderService.carClassPrices

    val canSubmit: StateFlow<Boolean> = newOrderService.isOrderEnabled

    val errorMessage: StateFlow<String?> =
        newOrderService.entrance

    val accountState: StateFlow<AccountState> =
        accountService.accountState

    /**
     * Indexes the current car class list on every read, so carClassIndex must be in range or this
     * throws.
     */
    val selectedCarClass: CarClass
        get() = carClassesService.carClasses.value[carClassIndex]
    /**
     * A snapshot of the settings at read time, not a flow.
     */
    val currentSettings: Settings.State
        get() = settingsService.settings.value

    val orderState: StateFlow<OrderViewModel2.AvailableDrivers> =
        newOrderService.availableDrivers
}
