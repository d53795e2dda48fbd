package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.launch

/**
 * One promo action's screen: the action chosen in the list and the client's own promo code in it,
 * loaded again after the code is edited.
 */
class PromoCodeViewModel(private val service: PromoActionsService) : ViewModel() {
    lateinit var selectedAction: PromoAction
        private set

    private val mutablePromoCode = MutableLiveData<Result<String>>()
    /** The code, or why it could not be loaded; unset while loading. */
    val promoCode: LiveData<Result<String>> = mutablePromoCode

    fun setAction(action: PromoAction) {
        // The view model outlives the view, so a recreated view doesn't load the code again.
        if (::selectedAction.isInitialized) return
        selectedAction = action
        viewModelScope.launch { loadPromoCode() }
    }

    suspend fun loadPromoCode() {
        mutablePromoCode.value = service.fetchPromoCodeFor(selectedAction)
    }
}
