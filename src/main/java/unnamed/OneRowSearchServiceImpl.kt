package unnamed

import unnamed.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.telsanix.client.onerowsearch.domain.OneRowSearchResult

class OneRowSearchServiceImpl(val addressHistoryService: AddressHistoryService,val firmsService: FirmsService): RouteSearchService {
    override suspend fun search(
        query: String,
        location: LatLng,
        isHouseSearch: Boolean,
        city: String?,
        street: String?
    ): Result<OneRowSearchResult> {
        // House search ignores the query. An empty house list becomes the HousesEmpty error rather
        // than an empty result.
        if (isHouseSearch) {
            val re = searchHouses(city,street)
            val houses = re.data ?: return AppUtils.toSuccess(re.error)
            if (houses.isEmpty()) return AppUtils.toSuccess(RouteSearchService.Error.HousesEmpty)
            val points = houses.mapNotNull {
                it.toGeoPoint()
            }
            return Result(OneRowSearchResult(points,OneRowSearchResult.ResultType.Houses))
        }
        // Text search runs for one- or two-character queries only when they start with a digit,
        // and for any query of three or more. For example, "7" searches but "ab" falls through to
        // history.
        val firstIsDigit = query.firstOrNull()?.isDigit() ?: false
        if ( ((query.length == 1 || query.length == 2) && firstIsDigit ) || (query.length >= 3) ) {
            val re = searchText(query, location)
            val list = re.data ?: return AppUtils.toSuccess(re.error)
            // Points with no x or y are dropped by toGeoPoint.
            val points = list.mapNotNull {
                it.toGeoPoint()
            }
            return Result(OneRowSearchResult(points,OneRowSearchResult.ResultType.OneRow))
        }

        // Shorter queries fall back to address history, and an empty history yields
        // EmptyAddressHistory.
        if (addressHistoryService.addresses().value.isEmpty()) return AppUtils.toSuccess(RouteSearchService.Error.EmptyAddressHistory)
        return Result(OneRowSearchResult(addressHistoryService.addresses().value,OneRowSearchResult.ResultType.AddressHistory))
    }


    suspend fun searchHouses(city: String?, street: String?): Result<List<MapPoint>> {
        return try {
            // A null city or street is sent as an empty string. Exceptions come back as a failure
            // Result instead of being thrown.
            Result(HouseSearchApi.Default.searchHouses(city ?: "",street ?: ""))
        }catch (ex: Exception){
            AppUtils.toFailure(ex)
        }
    }

    suspend fun searchText(query: String, location: LatLng): Result<List<MapPoint>> {
        return try {
            Result(HouseSearchApi.Default.searchText(query,firmsService.firm?.region ?: "",location.latitude,location.longitude))
        }catch (ex: Exception){
            AppUtils.toFailure(ex)
        }
    }

    fun MapPoint.toGeoPoint(): GeoPoint? {
        val x = x ?: return null
        val y = y ?: return null
        // For Locality points the street field holds the locality name, so it becomes the city.
        // The street is then cleared when the point's own city is empty.
        val city = if (type == MapPoint.PointType.Locality) street else city
        val street = if (type == MapPoint.PointType.Locality && street.isNotEmpty() && this.city.isEmpty()) "" else street
        val house = house ?: ""
        return x.createGeoPoint(
            y,
            city,
            street,
            house,
            orgId = orgId,
            orgName = orgName,
            allId = allId,
            allName = allName,
            null,
            entrtance = this.entrance,
            placeCaption = if (type == MapPoint.PointType.Place) this.street else null,
            approved = type != MapPoint.PointType.NotApproved
        )
    }
}
