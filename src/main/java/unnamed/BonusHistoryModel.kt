/*
 * Holds a current bonus value string and its per-day bonus history.
 */
package unnamed

public data class BonusHistoryModel(
  public val currentBonusValue: String,
  public val bonusHistory: List<BonusesHistoryDay>,
)
