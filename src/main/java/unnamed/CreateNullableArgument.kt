package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The name some screens use for [nullableArgument]: a fragment property read from its arguments,
 * null when the key is missing.
 */
fun <T> createNullableArgument(key: String): ReadOnlyProperty<Fragment, T?> = nullableArgument(key)
