/*
 * Reads the default flow concurrency once from a system property, defaulting to 16 and kept
 * between 1 and Int.MAX_VALUE; the suppression allows calling the internal systemProp.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.systemProp

internal object FlowConcurrencyDefaults {
    val DEFAULT_CONCURRENCY: Int

    init {
        // The looked-up value is stored as the default concurrency.
        DEFAULT_CONCURRENCY = systemProp(
            propertyName = "kotlinx.coroutines.flow.defaultConcurrency",
            defaultValue = 16,
            minValue = 1,
            maxValue = Int.MAX_VALUE
        )
    }
}
