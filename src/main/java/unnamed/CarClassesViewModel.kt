/*
 * Exposes CarClassesService's car classes to the view and turns a chosen list position into a
 * SelectCarClass event on MainViewModel, carrying its current fixed-price flag.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.flow.StateFlow

class CarClassesViewModel(
    private val newOrderService: MainViewModel,
    private val carClassesService: CarClassesService
) : ViewModel() {

    val carClasses: StateFlow<List<CarClass>> = carClassesService.carClasses

    /** The car class shown at [position] becomes the order's car class. */
    fun onPositionSelected(position: Int) {
        // Positions outside the current list, such as -1 or one past the end, are ignored.
        val carClass = carClasses.value.getOrNull(position) ?: return
        newOrderService.onEvent(MainViewModel.Event.SelectCarClass(carClass, newOrderService.isFixedPriceSelected.value))
    }

    class Factory(
        private val newOrderService: MainViewModel,
        private val carClassesService: CarClassesService
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not checked; a CarClassesViewModel is always returned, cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CarClassesViewModel(newOrderService, carClassesService) as T
        }
    }
}
