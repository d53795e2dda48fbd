package unnamed

import com.calrarex.domain.promoactions.PromoAction

interface PromoActionsRepository : BaseRepository {
    val promoActions: DataFlow<List<PromoActionItem>>

    fun refresh()

    /**
     * Both actions suspend and return NewsContent wrapped in an OperationResult.
     */
    suspend fun redeemPromo(promoId: Int): OperationResult<NewsContent>

    suspend fun activatePromoAction(promoAction: PromoAction): OperationResult<NewsContent>
}
