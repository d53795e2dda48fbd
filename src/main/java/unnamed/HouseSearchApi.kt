package unnamed

/** The firm server's address search: the houses of a street, and addresses by text around a point. */
object HouseSearchApi {

    object Default {
        suspend fun searchHouses(city: String, street: String): List<MapPoint> =
            ApiClient.instance.post(ApiUrls.url("map/get/houses"), mapOf("city" to city, "street" to street))

        suspend fun searchText(query: String, region: String, latitude: Double, longitude: Double): List<MapPoint> =
            ApiClient.instance.post(
                ApiUrls.url("map/get/search"),
                mapOf("query" to query, "region" to region, "lat" to latitude, "lon" to longitude),
            )
    }
}
