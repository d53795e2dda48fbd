/*
 * Serves firm lookups from FirmsApi and turns each API model into a Firm through toFirm. Id and
 * location lookups go straight to the API. The two sorted queries share an in-memory firm list
 * that cacheFirms fills once, guarded by the caching flag that other callers wait on with yield.
 * Converting a firm also writes its map provider into the shared settings store and parses its
 * service polygon, falling back to an empty geometry.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import com.calrarex.webapi.api_models.TelsaNixFirmApiModel
import kotlinx.coroutines.yield

internal class FirmsRepositoryImpl(
    settingsRepository: SettingsRepository,
) : FirmsRepository {
    /**
     * The cast requires the injected repository to be a SettingsStore; any other implementation
     * fails with ClassCastException at construction.
     */
    private val settings: SettingsStore = settingsRepository as SettingsStore

    /**
     * Stays empty until cacheFirms runs and is then reused for the instance's lifetime; an empty
     * API result leaves it empty, so the next call fetches again.
     */
    private var firms: List<TelsaNixFirmApiModel> = emptyList()

    override suspend fun findByIdAndServiceId(firmId: Int, serviceId: Int): Firm? {
        return FirmsApi.getFirm(firmId, serviceId)
            ?.toFirm()
    }

    /**
     * Not cached: every call queries the API.
     */
    override suspend fun findAllByLocation(location: LatLng): List<Firm> {
        return FirmsApi.getFirmsByLocation(location.latitude, location.longitude)
            .map { it.toFirm() }
    }

    override suspend fun findAllOrderByOrdersCountDesc(): List<Firm> {
        // Suspends cooperatively while another coroutine is inside cacheFirms, so this call does
        // not read a half-filled list.
        while (caching) {
            yield()
        }
        cacheFirms()
        return firms.sortedWith(FirmRankComparator())
            .map { it.toFirm() }
    }

    override suspend fun findAllOrderByCitiesAscAndOrdersCountDesc(): List<Firm> {
        while (caching) {
            yield()
        }

        cacheFirms()

        // groupBy keys on the untrimmed city, the pairs are ordered by that key ascending, toMap
        // keeps that order, and each group is then ordered by rank descending; cities "B" and "A"
        // yield all of A's firms first.
        return firms.groupBy { firmApiModel -> firmApiModel.city }
            .toList()
            .sortedWith(FirmNameComparator())
            .toMap()
            .flatMap { (_, city) ->
                city.sortedWith(FirmOrdersCountComparator())
            }
            .map { it.toFirm() }
    }

    private var caching = false

    /**
     * Returns at once if a fetch is already running, and fetches only while the list is empty.
     */
    suspend fun cacheFirms() {
        if (caching) {
            return
        }

        caching = true

        try {
            if (firms.isEmpty()) {
                firms = FirmsApi.getFirms()
                    .filter {
                        // Skip the excluded firm/service pairs
                        !(it.id == 541 && it.serviceId == 13 || it.id == 581 && it.serviceId == 4)
                    }
            }
        } catch (e: Exception) {
            // Cleared before rethrowing so waiting callers stop looping and a later call can
            // retry.
            caching = false
            ErrorLogger.logError("Error caching firms: ", e)
            throw e
        }

        caching = false
    }

    private class FirmRankComparator : Comparator<TelsaNixFirmApiModel> {
        override fun compare(o1: TelsaNixFirmApiModel?, o2: TelsaNixFirmApiModel?): Int {
            // Arguments are swapped to sort by rank descending: ranks 5, 9, 2 become 9, 5, 2.
            return compareValues(o2?.rank, o1?.rank)
        }
    }

    private class FirmNameComparator : Comparator<Pair<String, List<TelsaNixFirmApiModel>>> {
        override fun compare(
            o1: Pair<String, List<TelsaNixFirmApiModel>>?,
            o2: Pair<String, List<TelsaNixFirmApiModel>>?,
        ): Int {
            return compareValues(o1?.first, o2?.first)
        }
    }

    private class FirmOrdersCountComparator : Comparator<TelsaNixFirmApiModel> {
        override fun compare(o1: TelsaNixFirmApiModel?, o2: TelsaNixFirmApiModel?): Int {
            return compareValues(o2?.rank, o1?.rank)
        }
    }

    fun parsePolygon(
        polStr: String,
        isClosed: Boolean,
    ): ServicingZone {
        // Expects pairs like "30.1,59.9),(30.2,59.8" once the outer parentheses are stripped; each
        // pair's first number is the longitude and its second the latitude.
        val positions = polStr
            .split("),(")
            .map {
                val coord = it.split(",")
                LatLng(latitude = coord[1].toDouble(), longitude = coord[0].toDouble())
            }
            .toMutableList()

        // Repeats the first point at the end; split always yields at least one element, so index 0
        // exists. Input "1,2),(3,4" gives three points ending at (2,1).
        if (isClosed) {
            val firstElement = positions[0]
            positions.add(firstElement)
        }

        return ServicingZone(positions)
    }

    /**
     * Each conversion overwrites the stored provider for this id and service id; a missing or
     * unrecognised mapMobile maps to Google.
     */
    fun TelsaNixFirmApiModel.toFirm(): Firm {
        val provider = when (mapMobile) {
            "Yandex" -> Settings.MapProvider.Yandex
            "Mapbox" -> Settings.MapProvider.Mapbox
            "Google" -> Settings.MapProvider.Google
            "Google-Hybrid" -> Settings.MapProvider.GoogleHybrid
            "OSM" -> Settings.MapProvider.OSM
            "2Gis" -> Settings.MapProvider.TwoGIS
            else -> Settings.MapProvider.Google
        }
        
        settings.mapProviders[SettingsStore.Key(id, serviceId)] = provider

        val companyId = company
        val heatMapCode = heatMap?.toInt()
        // A null here throws, and the exception leaves whichever find call was mapping the list.
        val carColorId = carColor.intValueOrNull()
            ?: throw NumberFormatException("Invalid $carColor value for converting to int")

        return Firm(
            companyId,
            heatMapCode,
            carColorId,
            phone,
            id,
            serviceId,
            name.trim(),
            city.trim(),
            address.trim(),
            polService?.let {
                // Strips the outer parentheses, so "((1,2),(3,4))" becomes "1,2),(3,4".
                it
                    .replace("((", "")
                    .replace("))", "")
                    .let {
                        try {
                            parsePolygon(it, false)
                        } catch (e: IllegalArgumentException) {
                            // NumberFormatException extends IllegalArgumentException, so
                            // number-parsing failures land here; any failure of the closed parse
                            // is logged and gives an empty geometry.
                            try {
                                parsePolygon(it, true)
                            } catch (retryError: Exception) {
                                ErrorLogger.log("Error while handling polService: $retryError for firm: id $id, serviceId $serviceId")
                                emptyGeometry()
                            }
                        } catch (e: Exception) {
                            // Other failures, such as a pair without a comma raising an index
                            // error, are logged and give an empty geometry.
                            ErrorLogger.log("Error while handling polService: $e for firm: id $id, serviceId $serviceId")
                            emptyGeometry()
                        }
                    }
            } ?: emptyGeometry(),
            rank,
            logo,
            ip = ip,
            port = port,
            country = country,
            status = status,
        )
    }
}
