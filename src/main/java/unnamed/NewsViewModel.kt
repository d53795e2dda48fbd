/*
 * View model that exposes the repository's promo actions and a shared flow of status events.
 * Creating it triggers a repository refresh.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NewsViewModel(

    newsService: PromoActionsRepository

) : ViewModel() {

    /**
     * The factory accepts only NewsViewModel and throws IllegalArgumentException for any other
     * class.
     */
    class Factory(
        private val newsService: PromoActionsRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass == NewsViewModel::class.java)
            return NewsViewModel(newsService) as T
        }
    }

    sealed class Status {
        class Count(val value: Int) : Status()
    }

    val news = newsService.promoActions

    val newsChannel: MutableSharedFlow<Status>
    val newsState: SharedFlow<Status>

    init {
        // With no replay or buffer, emit suspends until every subscriber takes the value, and a
        // value emitted with no subscribers is dropped.
        val stream: MutableSharedFlow<Status> = MutableSharedFlow()
        newsChannel = stream
        newsState = stream.asSharedFlow()
    }


    init {
        newsService.refresh()
    }


}
