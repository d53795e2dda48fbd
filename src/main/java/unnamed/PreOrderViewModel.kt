package unnamed

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrarex.domain.settings.Settings
import java.time.LocalDateTime
import kotlin.time.toJavaDuration

/**
 * The pre-order picker's state: the time the order is wanted for, between now and the end of the
 * selected firm's pre-order period, kept current each second while the picker is open.
 */
class PreOrderViewModel(val settingsRepository: SettingsRepository) : ViewModel() {

    /** The firm's pre-order settings, as the picker observes them. */
    class SettingsRepository(private val settings: SettingsService) {
        fun observeSettings() = settings.timeSettings()
    }

    /** Told when the picker's bounds and first time are set. */
    fun interface Listener {
        fun onInitialized(viewModel: PreOrderViewModel)
    }

    /** The date and time the pickers show, as the client turns them. */
    val dateTimeLiveData = MutableLiveData<LocalDateTime>()

    /** The time the pickers start from, once they are initialized. */
    val stateLiveData = MutableLiveData<LocalDateTime>()

    /** The picker's bounds and the time it first shows. */
    val viewData = MutableLiveData<PreOrderViewData>()

    /** The time accepted, or to be accepted; the earliest time until the client picks one. */
    var selectedTime: LocalDateTime = LocalDateTime.now()
    var minLocalDateTime: LocalDateTime = LocalDateTime.now()
    var maxLocalDateTime: LocalDateTime = LocalDateTime.now()
    /** Moves the bounds along with the clock while the picker is open. */
    var ticker: Ticker? = null
    private var preOrderPeriod = java.time.Duration.ZERO

    /** The pickers start from the selected time. */
    var listener = Listener { it.stateLiveData.value = it.selectedTime }

    fun currentTime(): LocalDateTime = LocalDateTime.now()

    /** The bounds follow the clock: from now to the end of the pre-order period. */
    fun tick() {
        minLocalDateTime = currentTime()
        maxLocalDateTime = minLocalDateTime.plus(preOrderPeriod)
    }

    /** Sets the picker up for the firm's [settings], starting from [initialDate] (none: the earliest time). */
    suspend fun applySettings(settings: Settings.TimeSettings, initialDate: LocalDateTime?) {
        preOrderPeriod = settings.preOrderPeriod.toJavaDuration()
        initPreOrder(initialDate)
    }

    /** The client accepted the time the pickers show; it becomes the selected time. */
    fun onAcceptClick(view: View) {
        view.isEnabled = false
        selectedTime = dateTimeLiveData.value ?: selectedTime
    }

    fun getSelectedDateTime(): LocalDateTime = selectedTime

    class Factory(private val settings: SettingsService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PreOrderViewModel(SettingsRepository(settings)) as T
    }
}
