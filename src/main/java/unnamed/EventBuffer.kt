/*
 * A view model holding plain mutable fields and an event flow, with no behavior.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class EventBuffer : ViewModel() {
    var entries: HashMap<Any, Any>? = null
    var closed: Boolean = false
    var label: String = ""
    val events = MutableSharedFlow<Any?>()
}
