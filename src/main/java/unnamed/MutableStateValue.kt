package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * A StateFlow whose value can also be assigned through this interface.
 */
interface MutableStateValue<T> : StateFlow<T>, s03<T> {
    override var value: T
}
