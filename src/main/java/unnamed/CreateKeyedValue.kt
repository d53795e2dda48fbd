package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * A fragment property read from its arguments under [key]; [default] when the key is missing. The
 * default doesn't take part in inferring T (a null would make it Nothing), so T is the property's type.
 */
fun <T> createKeyedValue(key: String, default: Any?): ReadOnlyProperty<Fragment, T> = argument(key, default)
