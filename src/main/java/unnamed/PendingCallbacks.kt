/*
 * Holds a lock object, two lists of Unit continuations and a ready flag that starts true.
 */
package unnamed

import kotlin.coroutines.Continuation

class PendingCallbacks {
    val lock = Object()
    var pendingActions = mutableListOf<Continuation<Unit>>()
    var completedActions = mutableListOf<Continuation<Unit>>()
    var ready: Boolean = true
}
