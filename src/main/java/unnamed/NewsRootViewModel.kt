package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The news graph's root: it holds no state, the root fragment only routes to the list or an item. */
class NewsRootViewModel : ViewModel() {

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass == NewsRootViewModel::class.java)
            return NewsRootViewModel() as T
        }
    }
}
