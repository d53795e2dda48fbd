/*
 * Property delegate that reads key from the fragment's required arguments. It falls back to
 * defaultValue when the stored value is null or absent, and throws IllegalArgumentException when
 * both are null.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentArgument<T>(
    val key: String,
    val defaultValue: T
) : ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return (
            thisRef.requireArguments().get(key) as? T
                ?: defaultValue
                ?: throw IllegalArgumentException("Value received via arguments property delegate must not be null")
            )
    }

}
