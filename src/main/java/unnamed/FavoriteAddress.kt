package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/** An address the client saved (home, work, their own address or another), with its title and notes. */
data class FavoriteAddress(
    val id: Int,
    val category: AddressCategory,
    val title: String,
    val point: GeoPoint,
    val notes: String,
) {
    enum class AddressCategory { Home, Work, ClientAddress, Other }
}
