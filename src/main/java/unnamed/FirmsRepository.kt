/*
 * Looks up the firms of the firm-list server; a lookup by firm and service id may answer null when
 * no firm matches.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/**
 * The firms of the firm-list server.
 */
interface FirmsRepository {
    suspend fun findByIdAndServiceId(firmId: Int, serviceId: Int): Firm?

    suspend fun findAllByLocation(location: LatLng): List<Firm>

    suspend fun findAllOrderByOrdersCountDesc(): List<Firm>

    suspend fun findAllOrderByCitiesAscAndOrdersCountDesc(): List<Firm>
}
