package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.options.Option
import com.calrarex.domain.settings.Settings
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

/**
 * The order wishes menu's state: the wishes of the order being made on the main map (comment to
 * the driver, added price, pre-order time, options, another person to ride) and the firm's settings
 * that decide which wishes it offers. A wish the client makes goes into that order.
 */
class OrderWishesViewModel(
    private val newOrderService: MainViewModel,
    val settings: SettingsService,
) : ViewModel() {

    /** What the menu shows under each wish. */
    data class Wishes(
        val comment: String,
        val addedPrice: Double,
        val preOrderTime: LocalDateTime?,
        val optionsList: List<Option>,
        val forFriend: ForFriend,
    )

    /** The person the order is for; no name when the client rides. */
    data class ForFriend(val name: String?)

    val dataFlow: StateFlow<Wishes> = newOrderService.draftOrder.map { it.toWishes() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, newOrderService.draftOrder.value.toWishes())

    /** The price the client adds, as the price regulator starts from. */
    val regulatedInput: StateFlow<Double> = newOrderService.draftOrder.map { it.addedPrice }
        .stateIn(viewModelScope, SharingStarted.Eagerly, newOrderService.draftOrder.value.addedPrice)

    /** What the wishes' dialogs send back: each value goes into the order being made. */
    class Interactor {
        private val anotherPerson = MutableSharedFlow<String>(extraBufferCapacity = 1)
        private val changedPrice = MutableSharedFlow<Double>(extraBufferCapacity = 1)

        /** The phone of the person the order is for; empty when the client rides. */
        fun anotherPersonFlow(): MutableSharedFlow<String> = anotherPerson

        /** The price the client adds to the order's price. */
        fun changedPriceFlow(): MutableSharedFlow<Double> = changedPrice
    }

    val interactor = Interactor()

    init {
        viewModelScope.launch {
            interactor.anotherPersonFlow().collect { newOrderService.onEvent(MainViewModel.Event.SetAnotherPerson(it)) }
        }
        viewModelScope.launch {
            interactor.changedPriceFlow().collect { newOrderService.onEvent(MainViewModel.Event.SetAddedPrice(it)) }
        }
    }

    /** The regulator's step and limit. */
    val orderParams: Settings.PriceChangeSettings
        get() = settings.priceChangeSettings.value

    fun serviceType(): Settings.ServiceType = settings.serviceType().value

    fun addComment(comment: String) {
        newOrderService.onEvent(MainViewModel.Event.SetComment(comment))
    }

    /** The order is made for [time] (a pre-order) rather than for now. */
    fun setPreOrderTime(time: java.time.LocalDateTime) {
        newOrderService.onEvent(MainViewModel.Event.SetScheduledTime(time))
    }

    private fun MainViewModel.DraftOrder.toWishes() = Wishes(
        comment, addedPrice, scheduledTime?.toKotlinLocalDateTime(), options, ForFriend(anotherPerson),
    )

    class Factory(
        private val newOrderService: MainViewModel,
        private val settings: SettingsService,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderWishesViewModel(newOrderService, settings) as T
    }
}
