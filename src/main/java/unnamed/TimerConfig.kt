package unnamed

/**
 * The timing of a repeating timer, in milliseconds: the wait before the first tick and the wait
 * after each tick.
 */
internal data class TimerConfig(
    val initialDelay: Long,
    val period: Long,
)
