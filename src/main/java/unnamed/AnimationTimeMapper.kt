/*
 * Interface converting Long times to Float values, and Float pairs back to Long durations.
 */
package unnamed

interface AnimationTimeMapper {
    fun toProgress(time: Long): Float
    fun toFraction(time: Long): Float
    fun toDuration(start: Float, end: Float): Long
}
