/*
 * Wraps a Composer in an inline value class with a type parameter.
 */
package unnamed

import androidx.compose.runtime.Composer

@JvmInline
value class SkippableUpdater<T>(val composer: Composer)
