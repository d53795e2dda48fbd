/*
 * Turns a reverse-geocoding page into a YandexExternalAddressResponse. geocodeFrom fetches the
 * page through YandexHttpUtils and passes the text to parseResponse. parseResponse reads a JSON
 * state block from the page's first data node, picks one result item, and builds the region,
 * address, entrances, organizations, stops, building info and geometry from it. The JsonElement
 * extensions at the end turn failed casts into null, so fields that are missing or of the wrong
 * type mostly fall back to defaults or to InvalidResponseContent. Fields the region needs throw
 * instead, and geocodeFrom turns those throws into InvalidResponseContent.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexAddress
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexBuildingInfo
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexEntrance
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexExternalAddressResponse
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexGeometry
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexGeometryOwner
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexOrganization
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexRegion
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexStop
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexStreet
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no state, so one instance can serve any number of calls; the JSON helpers are member
 * extensions and are only visible inside it.
 */
class YandexGeocoderV1Impl {

    /**
     * Returns early for the robot-check page or for a missing stack, response or item element.
     * Otherwise any required region field that is absent or malformed throws rather than returning
     * a result.
     */
    fun parseResponse(
        response: String,
        requestOwner: YandexGeometryOwner
    ): YandexExternalAddressResponse {
        // This fixed phrase marks the page that the code reports as DetectedAsRobot, and the check
        // runs before any parsing is tried.
        if (response.contains("Нам очень жаль, но запросы с вашего устройства похожи на автоматические.")) {
            return YandexExternalAddressResponse.DetectedAsRobot
        }

        // A null parse result or a page with no data nodes throws here, and geocodeFrom reports
        // that as InvalidResponseContent with an empty message.
        val dom = response.parseHtml()!!
        val root = Json.decodeFromString<JsonObject>(dom.dataNodes().first().wholeData)

        // Only the first entry of the stack array is read, and a stack that is not a list of
        // objects counts as missing.
        val stackElement = root["stack"]?.asJsonObjectList()?.getOrNull(0)
        val responseElement = stackElement?.let {
            it["response"]?.asJsonObject()
        } ?: return YandexExternalAddressResponse.InvalidResponseContent("No response element in stack element")

        // The first of "items" wins, "exactResult" is the fallback
        val itemElement = responseElement["items"]?.asJsonObjectList()?.getOrNull(0)
            ?: responseElement["exactResult"]?.asJsonObject()
            ?: return YandexExternalAddressResponse.InvalidResponseContent("Neither items nor exactResult element")
        // kind is read once here and used twice: it is passed into the result and it chooses the
        // geometry owner at the end.
        val kind = itemElement["kind"]?.asString()
        // The lets nest in a fixed order: coordinates, then region, then compositeAddress. The
        // first one missing sets the InvalidResponseContent message returned at the bottom.
        return itemElement["coordinates"]?.asLatLng()?.let { coordinates ->
            itemElement["region"]?.asJsonObject()?.let { region ->
                val stopsJsonOrNull = itemElement["stops"]?.asJsonObjectList()
                itemElement["compositeAddress"]?.asJsonObject()?.let { compositeAddress ->
                    val entrances = itemElement["entrances"]?.asJsonObjectList()
                    val orgs = itemElement["businesses"]?.asJsonObject()?.get("items")?.asJsonObjectList()
                    val building = itemElement["building"]?.asJsonObject()
                    // A geoId that is not numeric throws NumberFormatException here, and a missing
                    // one fails the check below.
                    val geoId = itemElement["geoId"]?.asString()?.toInt()
                    val itemTitle = (itemElement["title"]?.asString())
                    val displayGeometry = itemElement["displayGeometry"]?.asJsonObject()
                    val stopsArr = buildList {
                        stopsJsonOrNull?.let { stops ->
                            stops.forEach {
                                // Strips the text "null" and the "stop__" prefix before parsing,
                                // so "stop__42" gives 42. The plain value "null" becomes empty,
                                // parses to null, and the stop is skipped.
                                val id = it["id"]?.asString()?.replace("null", "")?.replace("stop__", "")?.toIntOrNull()
                                val name = it["name"]?.asString()?.replace("null", "")
                                val coordinatesL = it["coordinates"]?.asLatLng()
                                // A stop is kept only when it has a numeric id, a non-empty name
                                // and readable coordinates; a missing type becomes an empty
                                // string.
                                if (id != null && !name.isNullOrEmpty() && coordinatesL != null) {
                                    add(
                                        YandexStop(
                                            id, name, coordinatesL, (it["type"]?.asString() ?: "").replace("null", "")
                                        )
                                    )
                                }
                            }
                        }
                    }.toTypedArray()

                    val compositeAddressLocality =
                        compositeAddress["locality"]?.asString()?.replace("null", "")
                    checkNotNull(geoId) { "geoId must not be null" }
                    // Every bounds entry must be a [longitude, latitude] array, or the whole parse
                    // throws.
                    val regionBounds = (region["bounds"]?.let { bounds ->
                        runCatching { (bounds as JsonArray).map { it as JsonArray } }.getOrNull()
                    } ?: throw IllegalStateException()).map { it.asLatLng() ?: throw IllegalStateException() }
                    // asString also accepts JSON numbers, because contentOrNull returns the text
                    // of any non-null primitive, so a center sent as 37.6 or "37.6" parses the
                    // same way.
                    val longitude = region["longitude"]?.asString()?.toDoubleOrNull() ?: throw IllegalStateException()
                    val latitude = region["latitude"]?.asString()?.toDoubleOrNull() ?: throw IllegalStateException()
                    val regionId = region["id"]?.asString()?.toIntOrNull() ?: throw IllegalStateException()
                    val regionJsonHierarchyList = (region["hierarchy"]?.asJsonArray() ?: throw IllegalStateException())
                        .map { it.asString()?.toIntOrNull() ?: throw IllegalStateException() }
                    // geoId is appended only when it differs from the region id. For example,
                    // hierarchy [1, 2] with region id 3 and geoId 7 gives [1, 2, 7], while geoId 3
                    // leaves [1, 2].
                    val regionHierarchy = buildList {
                        addAll(regionJsonHierarchyList)
                        if (regionId != geoId) {
                            add(geoId)
                        }
                    }
                    val regionNameNominative =
                        region["names"]?.asJsonObject()?.get("nominative")?.asString()?.replace("null", "") ?: throw IllegalStateException()
                    // A capital id of 0 means there is no capital
                    val regionCapitalId =
                        if (region["capitalId"]?.asString() != null && region["capitalId"]?.asString()?.toInt() != 0) region["capitalId"]?.asString()?.toInt() else null

                    // Title order: a non-empty locality comes first. Next is the region name, but
                    // only when the item is the region itself. Then comes the part of the item
                    // title before its first comma, so "Main St, 5" gives "Main St". Last is the
                    // whole title, and if that is also null the parse throws.
                    val finalTitle = (compositeAddressLocality?.takeIf { it.isNotEmpty() }
                        ?: if (regionNameNominative.isNotEmpty() && regionId == geoId) regionNameNominative
                        else if (itemTitle?.contains(",") == true) itemTitle.split(",")
                            .getOrNull(0) ?: itemTitle
                        else itemTitle) ?: throw IllegalStateException()

                    // Keeps the first comma-separated part of the description. It is blanked when
                    // the item is the region itself, or when that part repeats the region name or
                    // the final title.
                    val shortenDescriptionAddress =
                        (itemElement["description"]?.asString() ?: "").split(",").getOrNull(0)
                            .takeUnless {
                                itemElement["geoId"]?.asString() == region["id"]?.asString() ||
                                    it == regionNameNominative || it == finalTitle
                            } ?: ""

                    val street = compositeAddress["street"]?.asString()?.replace("null", "")
                        ?.trim()
                        ?.trimEnd()
                    val house = compositeAddress["house"]?.asString()?.replace("null", "")
                    // With no street, finalTitle stands in as the street name, but only when a
                    // house number exists; otherwise the street title is null.
                    val streetTitle = street?.takeIf { it.isNotEmpty() }
                        ?: if (house.isNullOrBlank()) null else finalTitle
                    val yandexStreet = YandexStreet(streetTitle, shortenDescriptionAddress)

                    // The address is omitted only when the street title, the short description and
                    // the house are all blank. Entrances and organizations that lack a name or
                    // coordinates are dropped, and an entrance with no azimuth defaults to 0.
                    return YandexExternalAddressResponse.Success(
                            YandexRegion(
                                regionId,
                                regionNameNominative,
                                LatLng(latitude, longitude),
                                regionBounds.toTypedArray(),
                                regionHierarchy.toTypedArray(),
                                regionCapitalId,
                                finalTitle
                            ),
                            itemElement["type"]?.asString(),
                            kind,
                            if (streetTitle.isNullOrBlank() && shortenDescriptionAddress.isBlank() && house.isNullOrBlank()) null
                            else YandexAddress(
                                yandexStreet,
                                house?.takeIf { it.isNotEmpty() },
                                LatLng(
                                    coordinates.latitude,
                                    coordinates.longitude
                                )
                            ),
                            entrances?.mapNotNull { entrance ->
                                val name = entrance["name"]?.asString()?.replace("null", "")?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                                val coords = entrance["coordinates"]?.asLatLng() ?: return@mapNotNull null
                                YandexEntrance(
                                    name,
                                    coords,
                                    entrance["azimuth"]?.asString()?.toIntOrNull() ?: 0
                                )
                            }?.toTypedArray() ?: emptyArray(),
                            orgs?.mapNotNull { org ->
                                val title =
                                    org["title"]?.asString()?.replace("null", "")?.takeIf { it.isNotEmpty() }
                                        ?: return@mapNotNull null
                                YandexOrganization(
                                    title,
                                    org["coordinates"]?.asLatLng() ?: return@mapNotNull null
                                )
                            }?.toTypedArray() ?: emptyArray(),
                            stopsArr,
                            building?.let {
                                // Numeric building fields that are not parseable become null, and
                                // emergencyCondition is true only for the exact string "true".
                                YandexBuildingInfo(
                                    it["apartments"]?.asString()?.toIntOrNull(),
                                    it["builtYear"]?.asString()?.toIntOrNull(),
                                    it["cadastralNumber"]?.asString()?.replace("null", ""),
                                    it["floors"]?.asString()?.toIntOrNull(),
                                    it["emergencyCondition"]?.asString() == "true",
                                    it["managingCompany"]?.asString()?.replace("null", ""),
                            ) },
                            displayGeometry.parseGeometry(),
                            when (kind) {
                                "street" -> YandexGeometryOwner.Street
                                "locality" -> YandexGeometryOwner.RegionLocality
                                "area" -> YandexGeometryOwner.RegionLocality
                                "other" -> YandexGeometryOwner.RegionLocality
                                else -> requestOwner
                            },
                        )
                } ?: YandexExternalAddressResponse.InvalidResponseContent("No composite address")
            } ?: YandexExternalAddressResponse.InvalidResponseContent("No region")
        } ?: YandexExternalAddressResponse.InvalidResponseContent("No coordinates")
    }

    /**
     * Exceptions thrown by parsing are swallowed by the inner runCatching and become null, so that
     * path reports InvalidResponseContent with an empty message. Failures from the HTTP call keep
     * their exception message.
     */
    suspend fun geocodeFrom(location: LatLng, precision: Int): YandexExternalAddressResponse {
        val result = runCatching {
            val response = YandexHttpUtils.reverseGeocode(location, precision)
            runCatching {
                parseResponse(
                    response,
                    YandexGeometryOwner.Unknown
                )
            }.getOrNull()
        }.onFailure {
            // Cancellation is rethrown so that the coroutine cancellation still propagates; any
            // other failure is only logged.
            if (it is CancellationException) throw it
            Logger2.d("YandexGeocoderV1Impl exception: $it")
        }
        // Covers both a null parse result and a caught failure; a successful parse, including
        // DetectedAsRobot, is returned unchanged.
        return result.getOrNull() ?: YandexExternalAddressResponse.InvalidResponseContent(result.exceptionOrNull()?.message ?: "")
    }

    /**
     * Builds Polygon and MultilineString values as arrays of point arrays, using an empty array
     * when coordinates are missing, and throws if any single point cannot be read.
     * GeometryCollection parses its members recursively and drops those of unknown type. An
     * unknown top-level type is logged and gives null, as does a null receiver.
     */
    fun JsonObject?.parseGeometry(): YandexGeometry? {
        if (this == null) return null

        return when (this["type"]?.asString()) {
            "Polygon" -> YandexGeometry.Polygon(
                (this["coordinates"]?.asJsonArray() ?: emptyList()).map {
                    (it.asJsonArray() ?: emptyList()).map { it.asLatLng() ?: throw IllegalStateException() }.toTypedArray()
                }.toTypedArray()
            )
            "MultiLineString" -> YandexGeometry.MultilineString(
                (this["coordinates"]?.asJsonArray() ?: emptyList()).map {
                    (it.asJsonArray() ?: emptyList()).map { it.asLatLng() ?: throw IllegalStateException() }.toTypedArray()
                }.toTypedArray()
            )
            "GeometryCollection" -> YandexGeometry.GeometryCollection(
                this["geometries"]?.asJsonObjectList()?.mapNotNull { it.parseGeometry() }?.toTypedArray() ?: emptyArray()
            )
            else -> {
                Logger2.d("Unknown yet type: ${this["type"]}")
                null
            }
        }
    }

    // GeoJSON points are stored as [longitude, latitude]
    fun JsonElement.asLatLng() = runCatching { (this as JsonArray).let { LatLng(it[1].jsonPrimitive.double, it[0].jsonPrimitive.double) } }.getOrNull()

    /**
     * Returns null instead of throwing when the element is not an array.
     */
    fun JsonElement.asJsonArray() = try { jsonArray } catch (e: Throwable) { null }

    /**
     * Returns null for objects, arrays and JSON null; otherwise returns the raw text, even for
     * numbers and booleans.
     */
    fun JsonElement.asString() = (this as? JsonPrimitive)?.contentOrNull

    /**
     * Returns null instead of throwing when the element is not an object.
     */
    fun JsonElement.asJsonObject() =
        try { jsonObject } catch (e: Throwable) { null }

    /**
     * All or nothing: one element that is not an object makes the whole list null, rather than
     * that element being skipped.
     */
    fun JsonElement.asJsonObjectList() =
        try { jsonArray.map { it.jsonObject } } catch (e: Throwable) { null }
}
