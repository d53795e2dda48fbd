/*
 * Joins StateFlow reads with MutableSharedFlow emission, re-declaring value as writable.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

interface MutableStateValue<T> : StateFlow<T>, MutableSharedFlow<T> {
    override var value: T
}
