/*
 * Holds a bonus balance plus history items grouped under each date.
 */
package unnamed

import kotlinx.datetime.LocalDate

data class BonusesHistoryInfo(
    val balance: Double,
    val items: List<Pair<LocalDate, List<BonusesHistoryItemInfo>>>
)
