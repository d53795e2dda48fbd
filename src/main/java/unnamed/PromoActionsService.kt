package unnamed

import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.flow.StateFlow

/**
 * The firm's promo actions, the client's own promo code in each, and the friends invited with it.
 */
interface PromoActionsService {
    /** The actions, empty until they are loaded. */
    val promoActions: StateFlow<List<PromoAction>>

    suspend fun fetchPromoCodeFor(action: PromoAction): Result<String>

    /** The new code once the server took it; a [PromoCodeError] when it is refused. */
    suspend fun changePromoCodeFor(action: PromoAction, code: String): Result<String>

    suspend fun fetchFriendsListInvitedWith(action: PromoAction): Result<List<InvitedFriend>>

    /** Why a new promo code was refused. */
    sealed class PromoCodeError : ErrorCause {
        object InvalidLength : PromoCodeError()
        object InvalidCharacters : PromoCodeError()
        object SameCode : PromoCodeError()
        data class Rejected(val message: String) : PromoCodeError()
    }
}
