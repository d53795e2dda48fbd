package unnamed

import kotlinx.serialization.Serializable

/**
 * A route point as order/create takes it: its title and subtitle (or "lat,lng"), details, the
 * organisation it belongs to, where it is ("lat,lng"), its "all" object and whether it is unconfirmed.
 */
@Serializable
data class ApiPoint(
    val title: String,
    val subtitle: String,
    val details: String,
    val orgId: String,
    val location: String,
    val allId: String,
    val notApproved: Boolean,
)
