package com.calrarex.domain.routes

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/**
 * A route between the order's points: its path on the map, its length and the travel times the
 * route service gives for it.
 */
data class Route(
    val path: List<LatLng>,
    val distance: Distance,
    val times: List<Time>,
) {
    /** The route's length in kilometres. */
    data class Distance(val value: Double)

    /** A travel time along the route, in minutes; null when unknown. */
    data class Time(val duration: Int?)

    companion object {
        val EMPTY = Route(emptyList(), Distance(0.0), emptyList())
    }
}
