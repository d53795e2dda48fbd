package unnamed

import com.calrarex.webapi.api_models.FavoriteAddressApiModel

/**
 * The firm server's favourite-address calls (map/get|set|update|del/favorite_address) as the
 * repository uses them. Null strings are left out of the request.
 */
object FavoriteAddressApi {

    /** Every saved address, the client's own address included. */
    suspend fun getAll(): List<FavoriteAddressApiModel> =
        post("map/get/favorite_address", mapOf("client_address" to true))

    /** Whether the server still keeps the address with this id. */
    suspend fun exists(id: Int): Boolean = getAll().any { it.id == id }

    /** Stores a new address; answers the id the server gave it. */
    suspend fun create(
        title: String,
        displayTitle: String,
        city: String,
        street: String,
        locality: String,
        organization: String,
        latitude: Double,
        longitude: Double,
        note: String,
        categoryKey: String?,
        kind: String,
        orgIdStr: String,
        addressTypeIdStr: String,
    ): Int = post("map/set/favorite_address",
        fields(title, displayTitle, city, street, locality, organization, latitude, longitude, note, categoryKey, kind, orgIdStr, addressTypeIdStr))

    suspend fun update(
        id: Int,
        title: String,
        categoryKey: String?,
        displayTitle: String,
        city: String,
        street: String,
        locality: String,
        organization: String,
        latitude: Double,
        longitude: Double,
        note: String,
        kind: String,
        orgIdStr: String,
        addressTypeIdStr: String,
    ): Boolean = post("map/update/favorite_address",
        fields(title, displayTitle, city, street, locality, organization, latitude, longitude, note, categoryKey, kind, orgIdStr, addressTypeIdStr) + ("id" to id))

    suspend fun delete(id: Int): Boolean = post("map/del/favorite_address", mapOf("id" to id))

    /** The wire names of map/set/favorite_address; the title shown when none is given goes as the street. */
    private fun fields(
        title: String, displayTitle: String, city: String, street: String, locality: String, organization: String,
        latitude: Double, longitude: Double, note: String, categoryKey: String?, kind: String,
        orgIdStr: String, addressTypeIdStr: String,
    ): Map<String, Any?> = mapOf(
        "desc" to title,
        "city" to city,
        "house" to locality,
        "street" to street.ifEmpty { displayTitle },
        "entrance" to organization,
        "x" to longitude,
        "y" to latitude,
        "comment" to note,
        "sys_desc" to categoryKey,
        "res_type" to kind,
        "id_org" to orgIdStr,
        "id_all" to addressTypeIdStr,
    )

    private suspend inline fun <reified T> post(path: String, params: Map<String, Any?>): T = try {
        ApiClient.instance.post<T>(ApiUrls.url(path), params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    } catch (e: Exception) {
        Logger.log("Exception while executing request: $e")
        throw e
    }
}
