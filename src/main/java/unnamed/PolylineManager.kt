/*
 * Draws polylines on a map view and keeps one line manager per distinct cap and dash pattern,
 * because those values are set on the manager's LineLayer. addPolyline looks up or creates the
 * manager for the line's LineConfig, fills in the per-line options and stores what the manager
 * returns under the polyline's uniqueId. removePolyline hands that stored value to every manager
 * and then forgets the id.
 */
package unnamed

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property

class PolylineManager(private val mapView: MapboxUniversalMapView) {
    
    /**
     * Keyed by a data class, so polylines with an equal cap and an equal pattern list share one
     * manager and its layer.
     */
    private val polylineLayers = HashMap<LineConfig, tg2>()
    private val sourceIdMap = HashMap<String, og2>()
    
    fun addPolyline(polyline: SequentialId) {
        // An id that is already recorded is ignored, so adding the same polyline twice draws it
        // once.
        if (sourceIdMap[polyline.uniqueId] != null) return
        
        val config = LineConfig(polyline.cap, polyline.pattern)
        val lineManager = polylineLayers.getOrPut(config) {
            tg2(mapView.mapboxView, mapView.getMapboxMap(), mapView.getStyle()).apply {
                // A dash array is set only when the pattern is exactly Dash followed by Gap. Each
                // length is divided by the line width, e.g. Dash 10, Gap 5 and width 5 give [2.0,
                // 1.0]. These values come from the polyline that first creates the manager, and
                // later lines with the same LineConfig reuse them.
                if (polyline.pattern.size == 2 &&
                    polyline.pattern[0] is StrokeStyle.PathEffect.Dash &&
                    polyline.pattern[1] is StrokeStyle.PathEffect.Gap
                ) {
                    val dashLength =
                        (polyline.pattern[0] as StrokeStyle.PathEffect.Dash).points / polyline.width.toFloat()
                    val gapLength =
                        (polyline.pattern[1] as StrokeStyle.PathEffect.Gap).points / polyline.width.toFloat()
                    val property = bi3(
                        "line-dasharray",
                        arrayOf(dashLength, gapLength)
                    )
                    d.put("line-dasharray", property)
                    (j as LineLayer).d(property)
                }
                
                val lineCapProperty = xe2(
                    "line-cap",
                    when (polyline.cap) {
                        // The when covers both StrokeCap values: Round maps to the round cap and
                        // None to the butt cap.
                        StrokeStyle.StrokeCap.Round -> Property.LINE_CAP_ROUND
                        StrokeStyle.StrokeCap.None -> Property.LINE_CAP_BUTT
                    }
                )
                d.put("line-cap", lineCapProperty)
                (j as LineLayer).d(lineCapProperty)
            }
        }
        
        val polylineOptions = ug2()
        polylineOptions.b = false
        
        polylineOptions.d = when (polyline.join) {
            StrokeStyle.StrokeJoin.Bevel -> Property.LINE_JOIN_BEVEL
            StrokeStyle.StrokeJoin.Round -> Property.LINE_JOIN_ROUND
        }
        
        // Divides by screen density, e.g. width 6 at density 3.0 gives 2.0.
        polylineOptions.g =
            polyline.width / mapView.context.resources.displayMetrics.density
        
        polylineOptions.f = polyline.color
        // Point.fromLngLat takes longitude first, and the LatLng accessors are passed in that
        // order.
        polylineOptions.c = LineString.fromLngLats(
            polyline.points
                .map { LatLng(it.latitude, it.longitude) }
                .map { Point.fromLngLat(it.c(), it.b()) }
        )
        polylineOptions.e = polyline.opacity
        
        // The returned value is what removePolyline later passes through a() to delete this line.
        val addedSource = lineManager.a(polylineOptions)
        
        sourceIdMap[polyline.uniqueId] = addedSource
    }
    
    fun removePolyline(polyline: SequentialId) {
        // An unknown id does nothing here. A known id is sent to every manager, not only the one
        // that drew it, and each manager then runs k().
        sourceIdMap[polyline.uniqueId]?.let { id ->
            for ((_, lineManager) in polylineLayers) {
                lineManager.b
                    .j(id.a())
                lineManager.k()
            }
        }
        // The entry is dropped after removal, and for an unknown id this is a no-op.
        sourceIdMap.remove(polyline.uniqueId)
    }
    
    /**
     * Data class equality compares cap and the pattern list element by element, which is what lets
     * polylineLayers reuse a manager.
     */
    data class LineConfig(
        val cap: StrokeStyle.StrokeCap,
        val pattern: List<StrokeStyle.PathEffect>
    )
    
}
