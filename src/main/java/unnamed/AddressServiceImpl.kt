/*
 * Resolves an address for a coordinate: a local finder is asked first, then an ordered list of
 * remote sources, and a bare location result is the fallback when auto-detect is on. The init
 * block rebuilds that list on every emission of the settings' searchers flow, sorting by ascending
 * priority and dropping priorities of zero or less. findByLocation returns early on a cache hit.
 * Otherwise it takes the result of findByLocationInternal, passes the address through
 * withLocation(lng), and lets applySearchSettings adjust location-only addresses on the first
 * attempt. reverseGeocode goes straight to the parser source.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class AddressServiceImpl(
    private val settingsService: SettingsService,
    private val socketManager: SocketManager
) : BaseService(), AddressService {

    private val localSource = LocalAddressFinder()
    private val cacheService = AddressCache()
    private val googleSource = GoogleAddressService(settingsService, socketManager)
    private val osmSource = OsmAddressSource()
    private val parserSource = YandexAddressSource(settingsService, socketManager)

    /**
     * The collector replaces this list whole rather than changing it. Until the first emission it
     * is empty, so lookups skip straight to the fallbacks.
     */
    private var sources = emptyList<AddressSource>()

    init {
        (settingsService as SettingsServiceImpl).searchersFlow.map { value ->
            val result = mutableListOf<AddressSource>()
            // Lower positive priorities are tried first. For example, Google=2, OSM=1, Parser=0
            // gives [osmSource, googleSource]. Any other searcher name is ignored.
            value.sortedWith(SearcherComparator).filter { it.priority > 0 }.forEach {
                when (it.name) {
                    "Google" -> result.add(googleSource)
                    "OSM" -> result.add(osmSource)
                    "Parser" -> result.add(parserSource)
                }
            }
            result
        }.onEach {
            sources = it
        }.launchIn(scope)
    }

    private suspend fun findByLocationInternal(lng: LatLng): AddressResult {
        val local = localSource.findByLocation(lng).value
        // A non-default local answer is final. Null means EMPTY, and a result with no address is
        // only replaced when a remote source supplies one.
        if (!local.isDefaultValue()) {
            if (local == null) {
                return AddressResult.EMPTY
            }
            if (local.address == null) {
                val results = firstNotEmptyOrNullResultFromSourcesByLocation(lng)
                if (!results.isDefaultValue()) {
                    if (results?.address != null) {
                        // The local nearest results come first, followed by the remote ones.
                        val list = mutableListOf<GeoPoint>()
                        list.addAll(local.nearestResults)
                        list.addAll(results.nearestResults)
                        return AddressResult(results.address, list)
                    }
                }
            }
            return local
        }
        // When the local finder has no answer, a parser result wins unless its address is
        // location-only. After that come the ordered sources, then a location result or EMPTY
        // depending on auto-detect.
        return parserSource.findByLocation(lng).value?.takeIf {
            !it.isDefaultValue() && it.address?.isLocationOnlyAddress() != true
        }
            ?: firstNotEmptyOrNullResultFromSourcesByLocation(lng)
            ?: if (isAutoDetectEnabled()) IndexUtils.createLocationResult(lng, emptyList()) else AddressResult.EMPTY
    }

    private suspend fun firstNotEmptyOrNullResultFromSourcesByLocation(lng: LatLng): AddressResult? {
        for (source in sources) {
            val result = source.findByLocation(lng).value
            // The first answer that is not the default value wins, and later sources are never
            // queried. The result is null when the list is empty or every source gives the
            // default.
            if (!result.isDefaultValue()) {
                return result
            }
        }
        return null
    }

    private fun applySearchSettings(
        data: AddressResult,
        options: AddressService.Options
    ) = if (options.attempt > 0) {
        data
    } else {
        data.address?.let {
            val isAutoDetectModeSearch = (settingsService as SettingsServiceImpl).autoDetectModeSearchFlow.value
            // A title equal to geoTitle also counts as location-only.
            val isLocationOnlyAddress = it.isLocationOnlyAddress() || (it.title == it.geoTitle)
            val newAddress = if (isAutoDetectModeSearch) {
                if (it is GeoPoint.GeoAddress && isLocationOnlyAddress) {
                    it.copy(street = it.street)
                } else {
                    it
                }
            } else {
                if (it is GeoPoint.GeoAddress && isLocationOnlyAddress) {
                    if (!isAutoDetectEnabled()) {
                        null
                    } else {
                        GeoPoint.GeoLocation(it.latitude, it.longitude, it.name)
                    }
                } else {
                    it
                }
            }
            // The nearest results are kept even when the address is dropped.
            if (newAddress == null) AddressResult(null, data.nearestResults) else AddressResult(newAddress, data.nearestResults)
        } ?: data
    }

    override suspend fun findByLocation(
        lng: LatLng,
        params: AddressService.Options
    ): Result<AddressResult> {
        if (params.useCache) {
            // A cache hit bypasses the internal lookup and withLocation; only the search settings
            // are applied to it.
            val cacheResult = cacheService.findByLocation(lng).value
            if (cacheResult != null) {
                return Result(applySearchSettings(cacheResult, params))
            }
        }
        val result = findByLocationInternal(lng).let {
            AddressResult(address = it.address?.withLocation(lng), nearestResults = it.nearestResults)
        }

        // The internal lookup can still end without an address, for example when the local finder
        // returns null and EMPTY comes back. With auto-detect on, a location result is then built
        // that keeps the nearest results.
        return if (result.address == null && isAutoDetectEnabled()) {
            Result(applySearchSettings(IndexUtils.createLocationResult(lng, result.nearestResults), params))
        } else {
            Result(applySearchSettings(result, params))
        }
    }

    /**
     * The flow's current value is read on each call, so a change to the setting affects the next
     * lookup.
     */
    private fun isAutoDetectEnabled() = settingsService.autoDetectFlow.value

    override suspend fun reverseGeocode(lng: LatLng) = parserSource.findCityByLocation(lng)
}
