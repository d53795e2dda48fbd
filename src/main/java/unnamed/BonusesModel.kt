/*
 * Describes a bonus selector's title, subtitle, value range, step and selection.
 */
package unnamed

data class BonusesModel(
    val title: String,
    val minValue: Double = 0.0,
    val maxValue: Double,
    val bonusStep: Double,
    val selectedValue: Double = 0.0,
    val subtitle: String
)
