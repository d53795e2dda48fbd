/*
 * Immutable data class holding three Double bonus amounts, compared by value.
 */
package unnamed

data class BonusesInfo (
    val maxBonusesAvailable: Double,
    val step: Double,
    val totalBonuses: Double
)
