package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.launch

/** The friends invited with the client's promo code in an action; unset until they are loaded. */
class InvitedFriendsViewModel(private val service: PromoActionsService) : ViewModel() {
    private val mutableFriendsState = MutableLiveData<List<InvitedFriend>>()
    val friendsState: LiveData<List<InvitedFriend>> = mutableFriendsState

    fun loadInvitedFriends(action: PromoAction) {
        viewModelScope.launch {
            service.fetchFriendsListInvitedWith(action).value?.let { mutableFriendsState.value = it }
        }
    }
}
