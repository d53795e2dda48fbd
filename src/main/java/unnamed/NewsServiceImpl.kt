/*
 * Keeps the news list in a state flow that refresh fills once and that promoActions exposes.
 * Opening an item fetches its content. On success, it flips that item's isRead flag in a copied
 * list and then emits the list. Both promo-action entry points route to getNewsContent.
 */
package unnamed

import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class NewsServiceImpl(
) : BaseService(), PromoActionsRepository {
    private val newsState = MutableStateFlow<List<NewsItem>>(emptyList())

    private suspend fun fetchNewsList(): Result<List<NewsItem>> = try {
        Result.success(NewsApi.getNewsList().map {
            NewsItem(
                id = it.id,
                title = it.title.orEmpty(),
                shortDescription = it.shortDescription.orEmpty(),
                date = it.date?.parseLocalDateTime("yyyy.M.d HH:mm"),
                isRead = it.isRead
            )
        })
    } catch (e: Exception) {
        e.toFailureResult()
    }

    suspend fun getNewsContent(id: Int): Result<NewsContent> {
        // Non-positive ids return empty content without any network call.
        if (id <= 0) return Result.success(NewsDefaults.Empty)

        return try {
            // Only the first returned element is used. An empty response throws here and becomes a
            // failure result through the catch.
            NewsApi.getNewsById(id = id)[0].let {
                val result = NewsContent(
                    it.id,
                    it.title.orEmpty(),
                    it.htmlContent,
                    it.date?.parseLocalDateTime("yyyy.M.d HH:mm")
                )

                markNewsRead(id)
                Result.success(result)
            }
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    private fun markNewsRead(id: Int) {
        val list = newsState.value.toMutableList()
        val index = list.indexOfFirst { it.id == id }
        // Ids absent from the current list, such as before refresh completes, change nothing.
        if (index < 0) return
        val item = list[index].run { copy(isRead = true) }
        list[index] = item
        newsState.emitInScope(scope, list)
    }

    override suspend fun activatePromoAction(action: PromoAction): Result<NewsContent> {
        return getNewsContent(action.id)
    }

    override fun refresh() {
        // Loads only while the list is empty. A failed fetch emits nothing, so a later refresh
        // tries again.
        if (newsState.value.isNotEmpty()) return
        scope.launch {
            fetchNewsList().getOrNull()?.let { newsState.emit(it) }
        }
    }

    override val promoActions: Flow<List<NewsItem>>
        get() = newsState

    override suspend fun redeemPromo(id: Int): Result<NewsContent> {
        return getNewsContent(id)
    }
}
