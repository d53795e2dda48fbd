/*
 * Closed set of length kinds: automatic, a start-to-end range, pixels or dp, each carrying Long
 * values.
 */
package unnamed

sealed class Length {
    object Auto : Length()
    class Range(val start: Long, val end: Long) : Length()
    class Px(val value: Long) : Length()
    class Dp(val value: Long) : Length()
}
