/*
 * Serializable route response: a Route made of Segments, each pairing LatLng points with a
 * TrafficLevel, plus nullable withoutTraffic and withTraffic integers and a source string. Route
 * and Segment hold arrays, so they override equals, hashCode and toString to compare, hash and
 * print the array contents rather than the array references.
 */
package com.calrarex.webservices.routes

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteInfo(
    @SerialName("route") val route: Route,
    @SerialName("withoutTraffic") val withoutTraffic: Int?,
    @SerialName("withTraffic") val withTraffic: Int?,
    @SerialName("source") val source: String,
) {
    @Serializable
    class Route(
        @SerialName("points") val segments: Array<Segment>,
    ) {
        @Serializable
        class Segment(
            @SerialName("points") val points: Array<LatLng>,
            @SerialName("trafficLevel") val trafficLevel: TrafficLevel,
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Segment) return false
                // contentEquals compares the elements with their own equals, so two Segments whose
                // LatLng arrays are distinct objects but hold equal points in the same order are
                // equal.
                if (!points.contentEquals(other.points)) return false
                return trafficLevel == other.trafficLevel
            }

            override fun hashCode(): Int {
                var result = points.contentHashCode()
                // The 31-multiplier combine uses the same fields as equals, so equal Segments hash
                // alike.
                result = 31 * result + trafficLevel.hashCode()
                return result
            }

            override fun toString(): String =
                "Segment(points=${points.contentToString()}, trafficLevel=$trafficLevel)"
        }

        /**
         * Valid data values are:
         * -`unknown`
         * -`free`
         * -`light`
         * -`hard`
         * -`veryHard`
         */
        @Serializable
        enum class TrafficLevel {
            @SerialName("unknown") UNKNOWN,
            @SerialName("free") FREE,
            @SerialName("light") LIGHT,
            @SerialName("hard") HARD,
            @SerialName("veryHard") VERY_HARD,
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Route) return false
            // Order matters here: the same segments listed in a different order make two Routes
            // unequal.
            return segments.contentEquals(other.segments)
        }

        override fun hashCode() = segments.contentHashCode()

        override fun toString(): String = "Route(segments=${segments.contentToString()})"
    }
}
