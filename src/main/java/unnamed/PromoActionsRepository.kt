package unnamed

import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.flow.Flow

interface PromoActionsRepository {
    val promoActions: Flow<List<NewsItem>>

    fun refresh()

    /**
     * Both actions suspend and return NewsContent wrapped in a Result.
     */
    suspend fun redeemPromo(promoId: Int): Result<NewsContent>

    suspend fun activatePromoAction(promoAction: PromoAction): Result<NewsContent>
}
