@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.systemProp

internal object FlowConcurrencyDefaults {
    val DEFAULT_CONCURRENCY: Int = 0

    init {
        // The looked-up value is not stored; the concurrency stays 0.
        systemProp(
            propertyName = "kotlinx.coroutines.flow.defaultConcurrency",
            defaultValue = 16,
            minValue = 1,
            maxValue = Int.MAX_VALUE
        )
    }
}
