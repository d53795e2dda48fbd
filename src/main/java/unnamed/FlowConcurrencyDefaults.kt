package unnamed

internal object FlowConcurrencyDefaults {
    val DEFAULT_CONCURRENCY: Int = 0

    init {
        // The looked-up value is not stored; the concurrency stays 0.
        AppUtils.getIntPropertyInRange(
            name = "kotlinx.coroutines.flow.defaultConcurrency",
            defaultValue = 16,
            minValue = 1,
            maxValue = Int.MAX_VALUE
        )
    }
}
