package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * A fragment property read from its arguments under key; default when the key is missing, and an
 * IllegalStateException when there is neither. The default doesn't take part in inferring T, so T
 * is the property's type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> argument(key: String, default: Any? = null): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ ->
        val arguments = fragment.arguments
        (if (arguments != null && arguments.containsKey(key)) arguments.get(key) else default) as T?
            ?: error("Fragment argument $key is missing")
    }

/**
 * A fragment property read from its arguments under key; null when the key is missing.
 */
@Suppress("UNCHECKED_CAST")
fun <T> nullableArgument(key: String): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { fragment, _ -> fragment.arguments?.get(key) as T? }
