/*
 * Converts between favorite addresses and the server API. findAll maps each API model into a
 * FavoriteAddress. save routes to insert or update, which flatten the address's point into API
 * fields. A positive id marks an address as stored on the server, and every write and lookup
 * checks it before calling the API. Category keys are translated both ways by categoryKey and
 * parseCategory.
 */
package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.webapi.api_models.FavoriteAddressApiModel
import unnamed.FavoriteAddress.AddressCategory

class FavoriteAddressesRepositoryImpl(
    private val firmsService: FirmRepository
) : FavoriteAddressesRepository {

    /**
     * Missing ids become -1, so any loaded address without one is treated as unsaved by save,
     * exists and delete.
     */
    override suspend fun findAll(): List<FavoriteAddress> {
        // Coordinates arrive as strings: "55.7" becomes 55.7, while a null or unparseable value
        // such as "abc" becomes 0.0. The point is rebuilt with id -1 and an empty city. It counts
        // as approved for any status other than exactly "not_approved", including null.
        return FavoriteAddressApi.getAll().map { model ->
            FavoriteAddress(
                id = model.id ?: -1,
                category = model.parseCategory(),
                title = when (model.parseCategory()) {
                    // A Home address whose title is empty or just repeats its key, such as title
                    // "home" with key "home", is shown as "Home"; any other title is kept.
                    AddressCategory.Home -> if (model.title.isNullOrEmpty() || model.title == model.categoryKey) "Home" else model.title ?: ""
                    // Same rule for Work, with "Job" as the default.
                    AddressCategory.Work -> if (model.title.isNullOrEmpty() || model.title == model.categoryKey) "Job" else model.title ?: ""
                    AddressCategory.Other, AddressCategory.ClientAddress -> model.title ?: ""
                },
                point = GeoPoint.GeoAddress(
                    id = -1,
                    latitude = (model.latitude ?: "").toDoubleOrNull() ?: 0.0,
                    longitude = (model.longitude ?: "").toDoubleOrNull() ?: 0.0,
                    city = "",
                    street = model.street ?: "",
                    house = model.locality ?: "",
                    entrance = model.organization ?: "",
                    isApproved = model.status != "not_approved"
                ),
                notes = model.note ?: ""
            )
        }
    }

    /**
     * A positive id means a server record exists, so it is updated. Zero or negative ids, such as
     * the -1 from findAll, create a new record.
     */
    override suspend fun save(address: FavoriteAddress): FavoriteAddress =
        if (address.id > 0) update(address) else insert(address)

    override suspend fun exists(address: FavoriteAddress): Boolean {
        if (address.id <= 0) return false
        return FavoriteAddressApi.exists(address.id)
    }

    override suspend fun delete(address: FavoriteAddress) {
        // An address never stored has nothing to remove on the server.
        if (address.id > 0) FavoriteAddressApi.delete(address.id)
    }

    /**
     * Sends the flattened point and returns a copy carrying the server-assigned id; the caller's
     * instance keeps its old id.
     */
    suspend fun insert(address: FavoriteAddress): FavoriteAddress {
        val addressTypeId = address.point.getAllTypeId()
        val addressFirmId = address.point.getOrganizationId()
        val newId = FavoriteAddressApi.create(
            title              = address.title,
            displayTitle       = address.resolveTitle(),
            city               = address.point.getPointName() ?: "",
            street             = address.point.getStreetTitle() ?: "",
            locality           = address.point.getPointLabel() ?: "",
            organization       = address.point.getAddressExtra() ?: "",
            latitude           = address.point.latitude,
            longitude          = address.point.longitude,
            note               = address.notes,
            categoryKey        = address.category.categoryKey(),
            kind               = address.point.pointKind(),
            orgIdStr           = addressFirmId?.toString() ?: "",
            addressTypeIdStr   = addressTypeId?.toString() ?: ""
        )
        return address.copy(id = newId)
    }

    suspend fun update(address: FavoriteAddress): FavoriteAddress {
        // Nothing is sent for unsaved addresses, and the result is always the argument itself,
        // never a server response.
        if (address.id <= 0) return address
        val addressTypeId = address.point.getAllTypeId()
        val addressFirmId = address.point.getOrganizationId()
        FavoriteAddressApi.update(
            id                 = address.id,
            title              = address.title,
            categoryKey        = address.category.categoryKey(),
            displayTitle       = address.resolveTitle(),
            city               = address.point.getPointName() ?: "",
            street             = address.point.getStreetTitle() ?: "",
            locality           = address.point.getPointLabel() ?: "",
            organization       = address.point.getAddressExtra() ?: "",
            latitude           = address.point.latitude,
            longitude          = address.point.longitude,
            note               = address.notes,
            kind               = address.point.pointKind(),
            orgIdStr           = addressFirmId?.toString() ?: "",
            addressTypeIdStr   = addressTypeId?.toString() ?: ""
        )
        return address
    }

    /**
     * Other has no key and is sent as null; parseCategory maps null and unknown keys back to
     * Other, so it round-trips.
     */
    fun FavoriteAddress.AddressCategory.categoryKey(): String? = when (this) {
        AddressCategory.Home          -> "home"
        AddressCategory.Work          -> "work"
        AddressCategory.ClientAddress -> "client_address"
        AddressCategory.Other         -> null
    }

    fun FavoriteAddressApiModel.parseCategory(): AddressCategory =
        when (categoryKey) {
            "home"           -> AddressCategory.Home
            "work"           -> AddressCategory.Work
            "client_address" -> AddressCategory.ClientAddress
            else             -> AddressCategory.Other
        }

    // Falls back to the current firm's name when the point has no title of its own.
    fun FavoriteAddress.resolveTitle(): String {
        return if (point.getGeoTitle().isNullOrEmpty()) (firmsService.getFirm()?.name ?: "")
               else point.getGeoTitle().orEmpty()
    }

    /**
     * Any kind not listed here is sent as "address".
     */
    fun GeoPoint.pointKind(): String = when (kind) {
        GeoPoint.GeoPointKind.Street       -> "street"
        GeoPoint.GeoPointKind.Locality     -> "locality"
        GeoPoint.GeoPointKind.Organization -> "org"
        GeoPoint.GeoPointKind.All          -> "all"
        else                               -> "address"
    }
}
