package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.telsanix.client.onerowsearch.domain.OneRowSearchResult

/**
 * Finds addresses for the one row search: by text around a location, the houses of a street, or
 * the client's address history for a short query.
 */
interface OneRowSearchService {

    /** Why a search found nothing to show. */
    enum class Error : ErrorCause {
        HousesEmpty,
        EmptyAddressHistory,
    }

    suspend fun search(
        query: String,
        location: LatLng,
        isHouseSearch: Boolean,
        city: String? = null,
        street: String? = null,
    ): Result<OneRowSearchResult>
}
