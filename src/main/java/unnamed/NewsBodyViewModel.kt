package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrarex.domain.promoactions.PromoAction

/**
 * One news item's screen: loads the content of [contentId] or of [promoAction]'s news (the
 * repository marks it read) and offers it as [news]; a failed load leaves [news] unset.
 */
class NewsBodyViewModel(private val newsRepository: PromoActionsRepository) : ViewModel() {

    class Factory(private val newsRepository: PromoActionsRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass == NewsBodyViewModel::class.java)
            return NewsBodyViewModel(newsRepository) as T
        }
    }

    var contentId: Int? = null
    var promoAction: PromoAction? = null

    private val newsData = MutableLiveData<NewsContent>()
    val news: LiveData<NewsContent> = newsData

    suspend fun loadNews() {
        val action = promoAction
        val result = if (action != null) newsRepository.activatePromoAction(action)
        else newsRepository.redeemPromo(contentId ?: return)
        result.getOrNull()?.let { newsData.value = it }
    }
}
