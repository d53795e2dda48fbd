/*
 * Date-time period built from years, months and nanoseconds, each returned by one override.
 */
package unnamed

import kotlinx.datetime.DateTimePeriod

/** A basic unit-based implementation of [DateTimePeriod]. */
class PeriodSpan(
    val years: Int,
    val months: Int,
    val nanoseconds: Long
) : DateTimePeriod() {
    override fun f(): Int = years
    override fun a(): Int = months
    override fun g(): Long = nanoseconds
}
