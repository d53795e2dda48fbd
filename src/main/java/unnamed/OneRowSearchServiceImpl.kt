/*
 * Runs a one-line address search against one of three sources. It uses a house search by city and
 * street, a free-text search near a location, or the stored address history for short queries.
 * Remote map points become geo points through toGeoPoint, and points without coordinates are
 * dropped. The helpers catch exceptions and return them as failure results, which search passes
 * on.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.telsanix.client.onerowsearch.domain.OneRowSearchResult

class OneRowSearchServiceImpl(val addressHistoryService: AddressHistoryService,val firmsService: FirmRepository): OneRowSearchService {
    override suspend fun search(
        query: String,
        location: LatLng,
        isHouseSearch: Boolean,
        city: String?,
        street: String?
    ): Result<OneRowSearchResult> {
        // House mode ignores the query and hands the possibly-null city and street to the house
        // search.
        if (isHouseSearch) {
            val re = searchHouses(city,street)
            // With no value, the stored error is wrapped in a new failure result.
            val houses = re.value ?: return Result(Result.Failure(re.error!!))
            // An empty list is reported through the HousesEmpty error's toSuccess rather than as a
            // failure.
            if (houses.isEmpty()) return OneRowSearchService.Error.HousesEmpty.toSuccess()
            val points = houses.mapNotNull {
                it.toGeoPoint()
            }
            return Result(OneRowSearchResult(points,OneRowSearchResult.Type.Houses))
        }
        val firstIsDigit = query.firstOrNull()?.isDigit() ?: false
        // Text search runs for a one- or two-character query that starts with a digit, or for any
        // query of three or more characters: "7" and "abc" search, while "ab" falls through to
        // history.
        if ( ((query.length == 1 || query.length == 2) && firstIsDigit ) || (query.length >= 3) ) {
            val re = searchText(query, location)
            val list = re.value ?: return Result(Result.Failure(re.error!!))
            val points = list.mapNotNull {
                it.toGeoPoint()
            }
            return Result(OneRowSearchResult(points,OneRowSearchResult.Type.OneRow))
        }

        // Empty history is reported through the EmptyAddressHistory error.
        if (addressHistoryService.addresses().value.isEmpty()) return OneRowSearchService.Error.EmptyAddressHistory.toSuccess()
        return Result(OneRowSearchResult(addressHistoryService.addresses().value,OneRowSearchResult.Type.AddressHistory))
    }


    suspend fun searchHouses(city: String?, street: String?): Result<List<MapPoint>> {
        return try {
            // A null city or street is sent as an empty string.
            Result(HouseSearchApi.Default.searchHouses(city ?: "",street ?: ""))
        }catch (ex: Exception){
            ex.toFailureResult()
        }
    }

    suspend fun searchText(query: String, location: LatLng): Result<List<MapPoint>> {
        return try {
            // The firm's city, or an empty string when there is no firm, is sent along with the
            // coordinates.
            Result(HouseSearchApi.Default.searchText(query,firmsService.getFirm()?.city ?: "",location.latitude,location.longitude))
        }catch (ex: Exception){
            ex.toFailureResult()
        }
    }

    fun MapPoint.toGeoPoint(): GeoPoint? {
        val x = x ?: return null
        val y = y ?: return null
        // For a Locality point, the street field is used as the city.
        val city = if (type == MapPoint.PointType.Locality) street else city
        // A Locality with a non-empty street and an empty own city gets an empty street, since
        // that street already became the city.
        val street = if (type == MapPoint.PointType.Locality && street.isNotEmpty() && this.city.isEmpty()) "" else street
        val house = house ?: ""
        // Every type except NotApproved counts as approved.
        val approved = type != MapPoint.PointType.NotApproved
        // The organization id is checked before the other id, and both before the Place type; each
        // constructor takes y before x.
        return when {
            orgId != null -> GeoPoint.GeoOrganization(orgId, orgName.orEmpty(), y, x, city, street, house, approved)
            allId != null -> GeoPoint.GeoAll(allId, allName, y, x, city, street, house, approved)
            // A place is shown by its caption, kept in the street field.
            type == MapPoint.PointType.Place -> GeoPoint.GeoPlace(y, x, this.street)
            else -> GeoPoint.GeoAddress(-1, y, x, city, street, house, entrance.orEmpty(), approved)
        }
    }
}
