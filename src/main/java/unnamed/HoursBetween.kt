package unnamed

import java.time.Duration
import java.time.LocalDateTime

/** Whole hours from [from] to [to]; negative when [to] is earlier. */
fun hoursBetween(from: LocalDateTime, to: LocalDateTime): Int = Duration.between(from, to).toHours().toInt()
