package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The promo code edit sheet: sends the new code for the action and tells the sheet the outcome,
 * null once the code is changed or why it was refused.
 */
class EditPromoCodeViewModel(private val service: PromoActionsService) : ViewModel() {
    private val mutableEvents = MutableSharedFlow<ErrorCause?>()
    val events: SharedFlow<ErrorCause?> = mutableEvents

    private val mutableWrongPromocode = MutableLiveData(false)
    /** True once the server refused a code. */
    val wrongPromocode: LiveData<Boolean> = mutableWrongPromocode

    fun edit(action: PromoAction, code: String) {
        viewModelScope.launch {
            val error = service.changePromoCodeFor(action, code).error
            if (error is PromoActionsService.PromoCodeError.Rejected) mutableWrongPromocode.value = true
            mutableEvents.emit(error)
        }
    }
}
