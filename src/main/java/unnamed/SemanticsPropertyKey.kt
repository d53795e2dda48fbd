/*
 * A named semantics key with a merge policy. When it is used as a property delegate, each
 * assignment stores the value under this key in the receiver.
 */
package unnamed

import kotlin.reflect.KProperty

class SemanticsPropertyKey<T>(
    val name: String,
    val mergePolicy: Function2<T, T, T>,
) {
    override fun toString(): String = "SemanticsPropertyKey: $name"

    operator fun setValue(thisRef: SemanticsPropertyReceiver, property: KProperty<*>, value: T) {
        thisRef.set(this, value)
    }
}
