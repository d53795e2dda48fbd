/*
 * Mirrors route path events onto the map's polyline sources through one PolylineManager: creation
 * re-adds the polyline, and width, color and point changes edit the matching RouteLine found in
 * sourceIdMap.
 */
package unnamed

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

class RouteLayerListener(private val view: MapboxUniversalMapView) : Identifiable.Listener {
    private val layerManager = PolylineManager(view)

    override fun onCreate(path: StrokeStyle) {
        val routePath = path as RoutePath
        // Removing first keeps a repeated create from adding a second polyline.
        layerManager.removePolyline(routePath)
        layerManager.addPolyline(routePath)
    }

    override fun onWidthChanged(path: StrokeStyle) {
        (layerManager.sourceIdMap[(path as RoutePath).uniqueId] as RouteLine?)?.let {
            // Converts pixels to density-independent units, e.g. width 12 at density 3 gives 4.
            val width = (path as Identifiable).width / this.view.mapView.resources.displayMetrics.density
            it.properties.addProperty("line-width", width)
        }
    }

    override fun onColorChanged(path: StrokeStyle) {
        (layerManager.sourceIdMap[path.id] as RouteLine?)?.let {
            it.properties.addProperty("line-color", path.name)
        }
    }

    override fun onPointsChanged(path: StrokeStyle) {
        // Paths with no source yet are skipped.
        val source = layerManager.sourceIdMap[path.id] as RouteLine? ?: return

        val coordinates = path.segments.map { LatLng(it.latitude, it.longitude) }

        // Point.fromLngLat takes longitude first.
        source.geometry = coordinates
            .map { Point.fromLngLat(it.longitude, it.latitude) }
            .let { LineString.fromLngLats(it) }
        // Every layer manager receives the new source.
        layerManager.polylineLayers.entries
            .map { it.value as RouteLineManager }
            .forEach { it.update(source) }
    }
}
