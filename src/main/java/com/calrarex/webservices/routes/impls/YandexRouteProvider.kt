/*
 * Fetches a route page from a maps website for two or more points, reads the JSON state embedded
 * in the page's first element, and turns it into a RouteInfo. provide builds the URL with
 * buildUrl, downloads and parses the page, then decodes the state into the nested serializable
 * classes at the bottom. buildRoute splits the single route's coordinates into traffic-coloured
 * segments, and computeTotals sums segment durations; any exception is logged and yields null.
 */
package com.calrarex.webservices.routes.impls

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.webservices.routes.RouteInfo
import com.calrarex.webservices.routes.RouteInfo.Route.TrafficLevel
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import unnamed.ApiUrls
import unnamed.AppLogger
import unnamed.HttpClientProvider
import unnamed.RouteProvider
import unnamed.WebRequests
import unnamed.parseHtml
import kotlin.math.roundToInt
import kotlin.random.Random

object YandexRouteProvider : RouteProvider() {
    private val client = HttpClientProvider.current.plainClient

    /**
     * Returns null for fewer than two points, a failed request, an unparsable page or a missing
     * first child, and on any decoding or indexing error.
     */
    override suspend fun provide(coordinates: List<LatLng>): RouteInfo? {
        if (coordinates.size < 2) {
            return null
        }

        val content = try {
            WebRequests.getFrom(client, buildUrl(coordinates))
        } catch (ex: Exception) {
            AppLogger.log(ex.toString())
            return null
        }

        return try {
            AppLogger.log("Response received")
            val doc = content.parseHtml()
            if (doc == null) {
                null
            } else {
                AppLogger.log("Doc parsed")
                val stateView = doc.children().firstOrNull()
                if (stateView == null) {
                    null
                } else {
                    AppLogger.log("State view found")
                    // The element's data holds the JSON state; decoding throws if a required field
                    // is absent, and the surrounding catch turns that into null.
                    val stateViewContent = WebRequests.json.decodeFromString<StateView>(stateView.data())
                    val totals = computeTotals(stateViewContent)
                    RouteInfo(
                        buildRoute(stateViewContent),
                        totals.first,
                        totals.second,
                        "yandex"
                    )
                }
            }
        } catch (ex: Exception) {
            AppLogger.log(ex.toString())
            null
        }
    }

    private fun buildRoute(stateView: StateView): RouteInfo.Route {
        // single() throws unless exactly one route is present, which provide catches.
        val rawRoute = stateView.config.routerResponse.routes.single()

        val segments = mutableListOf<RouteInfo.Route.Segment>()
        var pointsProcessed = 0
        // Each element covers count edges, so it takes count + 1 points and consecutive segments
        // share an end point: counts 3 then 2 take indices 0..3, then 3..5.
        rawRoute.colorizeInfo.forEach { colorizeInfo ->
            // Each coordinate pair is stored as [longitude, latitude]
            val points = rawRoute.coordinates.subList(pointsProcessed, pointsProcessed + colorizeInfo.count + 1)
                .map { LatLng(it[1], it[0]) }
                .toTypedArray()

            // Unrecognised type strings map to UNKNOWN instead of failing.
            val level = when (colorizeInfo.type) {
                "FREE" -> TrafficLevel.FREE
                "LIGHT" -> TrafficLevel.LIGHT
                "HARD" -> TrafficLevel.HARD
                "VERY_HARD" -> TrafficLevel.VERY_HARD
                else -> TrafficLevel.UNKNOWN
            }

            segments.add(RouteInfo.Route.Segment(points, level))

            pointsProcessed += colorizeInfo.count
        }

        return RouteInfo.Route(segments.toTypedArray())
    }

    private fun computeTotals(stateView: StateView): Pair<Int, Int> {
        val rawRoute = stateView.config.routerResponse.routes.single().paths
        var routeTime = 0.0
        var routeTimeInTraffic = 0.0
        rawRoute.forEach {
            it.segments.forEach { segment ->
                routeTime += segment.duration.value
                routeTimeInTraffic += segment.durationInTraffic.value
            }
        }
        // Both sums are divided by 60 and rounded, e.g. 150 gives 2.5, which rounds to 3; the
        // first value ignores traffic, the second includes it.
        return (routeTime / 60).roundToInt() to (routeTimeInTraffic / 60).roundToInt()
    }

    /**
     * ll is written as longitude,latitude from the smallest latitude and longitude, while rtext
     * lists each point as latitude,longitude joined by ~.
     */
    private fun buildUrl(coordinates: List<LatLng>): String {
        // The map center gets a small random offset
        val minLat = coordinates.map { it.latitude }.min() + Random.nextDouble(-0.001, 0.001)

        val minLon = coordinates.map { it.longitude }.min() + Random.nextDouble(-0.001, 0.001)

        val rawQuery = "${ApiUrls.yandexMapsUrl}/maps/225/russia/?ll=$minLon,$minLat&mode=routes&rtext=${coordinates.joinToString("~") { it.latitude.toString() + "," + it.longitude }}&rtt=auto&ruri=~&z=15"
        return rawQuery
    }

    /**
     * Each class maps one level of the embedded JSON, from the config object down to per-segment
     * durations.
     */
    @Serializable
    class StateView(val config: ConfigView)

    @Serializable
    class ConfigView(val routerResponse: RouterResponse)

    @Serializable
    class RouterResponse(val routes: List<Route>)

    @Serializable
    class Route(val paths: List<Path>, val colorizeInfo: List<ColorizeInfoElement>, val coordinates: List<List<Double>>)

    @Serializable
    class ColorizeInfoElement(val count: Int, val type: String)

    @Serializable
    class Path(val segments: List<Segment>)

    @Serializable
    class Segment(val duration: Duration, val durationInTraffic: Duration)

    @Serializable
    class Duration(val value: Double)

    /**
     * Matches the source label that provide passes to RouteInfo.
     */
    override fun getName(): String = "yandex"
}
