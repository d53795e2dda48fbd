/*
 * Holds the pre-order date-time bounds, whether accepting is allowed, and an optional initial
 * date-time.
 */
package unnamed

import java.time.LocalDateTime

data class PreOrderViewData(
    val allowedAccept: Boolean,
    val minDateTime: LocalDateTime,
    val maxDateTime: LocalDateTime,
    val initialDateTime: LocalDateTime?
)
