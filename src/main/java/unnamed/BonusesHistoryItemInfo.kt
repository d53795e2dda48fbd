/*
 * Value holder pairing a bonus history comment with its numeric change.
 */
package unnamed

data class BonusesHistoryItemInfo(val comment: String, val change: Double)
