package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/**
 * The address list under the one row search: the nearest and favourite addresses, the found ones,
 * and the listeners its rows report to (indices are positions in the lists given).
 */
interface OneRowSearchMainView {
    var progress: Boolean
    var nearestAddressesEnabled: Boolean
    var favoriteAddressesEnabled: Boolean

    var entranceClickListener: (() -> Unit)?
    var customClientAddressSelectListener: (() -> Unit)?

    var favoriteAddressSelectListener: ((Int) -> Unit)?
    var generalAddressSelectListener: ((Int) -> Unit)?
    var nearestAddressSelectListener: ((Int) -> Unit)?

    var addFavoriteAddressClickListener: (() -> Unit)?
    var deleteFavoriteAddressClickListener: ((Int) -> Unit)?

    /** The colour resource behind the found addresses' header. */
    var generalAddressesHeaderBackground: Int

    fun setFavoriteAddresses(list: List<FavoriteAddress>)

    fun setNearestAddresses(list: List<GeoPoint>)

    var generalAddresses: List<GeoPoint>

    var viewingDataType: ViewingDataType

    /** Whether the list shows the client's own addresses (nearest, favourites) or the search's finds. */
    enum class ViewingDataType { ExistingAddresses, FoundAddresses }
}
