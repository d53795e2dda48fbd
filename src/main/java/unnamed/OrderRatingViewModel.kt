/*
 * Builds the order-rating screen state. Init resets orderRatingService and collects its
 * observeSelections flow in viewModelScope, and every emission runs publishUiState. publishUiState
 * reads the current order and the balance settings, refills ratingOptions through populateOptions,
 * and posts one OrderRatingData to mutableUiState. The order field must be set before an emission,
 * or nothing is posted. The nested factory builds only this view model type.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OrderRatingViewModel(
    val settingsService: SettingsService,
    val orderRatingService: OptionsView
) : ViewModel() {
    internal val mutableUiState = MutableLiveData<OrderRatingData>()
    /**
     * uiState is the same MutableLiveData object, not a read-only view, so code holding it can
     * post values as well.
     */
    internal val uiState = mutableUiState
    val mutableRatingCount = MutableLiveData<Int>()
    val ratingCount = mutableRatingCount
    val eventsFlow: MutableSharedFlow<Int>
    /**
     * With no replay and no buffer, emit on eventsFlow suspends until every subscriber takes the
     * value, and late subscribers receive nothing earlier.
     */
    val events: SharedFlow<Int>

    init {
        val sharedFlow = MutableSharedFlow<Int>()
        eventsFlow = sharedFlow
        events = sharedFlow.asSharedFlow()
    }

    val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading

    /**
     * While this is null, publishUiState does nothing.
     */
    var order: Order? = null
    /**
     * Cleared and refilled on every publish; each option starts unselected with false.
     */
    var ratingOptions = ArrayList<Pair<String, Boolean>>()
    init {
        // reset runs before collection starts, and launchIn ties the collection to viewModelScope,
        // so it stops when the view model is cleared.
        orderRatingService.reset()
        val flow = orderRatingService.observeSelections()
        flow.onEach(RatingsCollector(this)).launchIn(viewModelScope)
    }

    fun publishUiState() {
        val currentOrder = order
        if (currentOrder != null) {
            // The firm's currency, whose sign follows the price.
            val settings = settingsService.balance.value
            // Because the rating passed here is always 5, populateOptions takes the options stored
            // under key 5, or an empty list.
            val currentRating = 5
            populateOptions(currentRating)
            val driver = currentOrder.driver
            val carModel = if (driver != null) driver.car.model else null
            val carModelValue: String = carModel ?: ""
            val color = if (driver != null) driver.car.color else null
            val colorValue: String = color ?: ""
            val plate = if (driver != null) driver.car.plateNumber else null
            val plateValue: String = plate ?: ""
            // Price 250.0 prints as "250" and 249.5 as "249.5", each followed by a space and the
            // symbol; the car line reads "Sedan, Gray • A123", or "Sedan, Gray" with no plate, and
            // null driver fields become empty strings.
            mutableUiState.postValue(
                OrderRatingData(
                    getOrderRatingKey().getString("orderRating5"),
                    getOrderRatingKey().getString("orderRating5Subtitle"),
                    currentRating,
                    "${if (currentOrder.price.value % 1.0 == 0.0) currentOrder.price.value.toInt()
                        .toString() else currentOrder.price.value.toString()} ${settings.symbol}",
                    currentOrder.points,
                    driver?.photo,
                    driver?.name ?: "",
                    "$carModelValue, $colorValue${if (plateValue.isEmpty()) "" else " \u2022 $plateValue"}",
                    getOrderRatingKey().getString("orderRating5Title"),
                    ratingOptions.toList(),
                    "",
                    currentOrder.id
                )
            )
        }
    }

    /**
     * Examples: rating 3 with options only under 4 uses list 4 because 3 <= 4; rating 4 with
     * options under 2 uses list 4; rating 2 with none under 1 to 4 gets nothing; rating 5 always
     * reads key 5.
     */
    fun populateOptions(rating: Int) {
        ratingOptions.clear()
        val allOptions = orderRatingService.observeSelections().value
        // Lowest rating that has options, or -1 when none has any.
        val effectiveRating = if (!allOptions[1].isNullOrEmpty()) 1
        else if (!allOptions[2].isNullOrEmpty()) 2
        else if (!allOptions[3].isNullOrEmpty()) 3
        else if (!allOptions[4].isNullOrEmpty()) 4
        else -1
        val options = if (effectiveRating == -1 && rating != 5) {
            emptyList()
        } else if (rating <= effectiveRating) {
            allOptions[effectiveRating] ?: emptyList()
        } else {
            allOptions[rating] ?: emptyList()
        }

        ratingOptions.addAll(options.map { Pair(it, false) })
    }

    /**
     * Ignores the emitted map, because populateOptions reads the current value from the service
     * again.
     */
    class RatingsCollector(
        val viewModel: OrderRatingViewModel,
    ) : suspend (Map<Int, List<String>>) -> Unit {

        override suspend fun invoke(p1: Map<Int, List<String>>) {
            viewModel.publishUiState()
        }
    }

    class OrderRatingViewModelFactory(
        val settingsService: SettingsService,
        val orderRatingService: OptionsView
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Class equality is checked, so subclasses of OrderRatingViewModel are rejected as
            // well.
            if (modelClass != OrderRatingViewModel::class.java) {
                throw IllegalArgumentException("Failed requirement.")
            }
            val instance = OrderRatingViewModel(settingsService, orderRatingService)
            return instance as T
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The extras are ignored, and creation goes through the one-argument create.
            return create(modelClass)
        }

    }

}
