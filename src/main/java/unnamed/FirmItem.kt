/*
 * Declares a modifier element that exposes an integer id and a city.
 */
package unnamed

interface FirmItem : Modifier2.ModifierElement {
    val id: Int
    fun getCity(): CityInfo
}
