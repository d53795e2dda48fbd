package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * The app's view models; coroutineScope is the view model's own scope, cancelled when it is
 * cleared.
 */
abstract class BaseViewModel : ViewModel() {
    val coroutineScope: CoroutineScope
        get() = viewModelScope
}
