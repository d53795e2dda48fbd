/*
 * Helpers for the map screen: they pick the tile layer for the map provider chosen in the
 * settings, turn a LatLng into the map's GeoCoordinates, and add or remove a developer button that
 * recreates the activity.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import com.google.android.material.floatingactionbutton.FloatingActionButton

object CommonUtils {
    /** The tile layer of the map type the settings choose. */
    fun mapStyle(settingsService: SettingsService): TileLayer = tileLayerOf(settingsService.mapType().value)

    /**
     * The when lists every provider, so a new Settings.MapProvider value needs a branch here; only
     * the two tile-URL providers pass a maxZoom, and the others take TileLayer's default.
     */
    fun tileLayerOf(type: Settings.MapProvider): TileLayer = when (type) {
        Settings.MapProvider.Google -> TileLayer("googlemapsapi://tilelayer?type=normal")
        Settings.MapProvider.GoogleHybrid -> TileLayer("googlemapsapi://tilelayer?type=hybrid")
        Settings.MapProvider.Mapbox -> TileLayer("mapbox://styles/mapbox/streets-v11")
        Settings.MapProvider.Yandex -> TileLayer("yandexmapsapi://tilelayer?type=map")
        Settings.MapProvider.TwoGIS -> TileLayer("https://tile2.maps.2gis.com/tiles?x={x}&y={y}&z={z}", maxZoom = 18.0)
        Settings.MapProvider.OSM -> TileLayer("https://tile.openstreetmap.org/{z}/{x}/{y}.png", maxZoom = 19.0)
    }

    fun toMapLatLng(latLng: LatLng): GeoCoordinates = GeoCoordinates(latLng.latitude, latLng.longitude)

    /**
     * For developers: a button over the screen that makes the activity again, to check that the
     * screens survive it. Shown only when enabled; made once per activity.
     */
    fun setupRecreateButton(activity: Activity, enabled: Boolean) {
        // Without a content view there is nothing to add the button to.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The tag finds a button that an earlier call added: false removes it, and true with one
        // present returns, so this method adds at most one.
        val existing = content.findViewWithTag<FloatingActionButton>(RECREATE_BUTTON_TAG)
        if (!enabled) {
            existing?.let { content.removeView(it) }
            return
        }
        if (existing != null) return
        val button = FloatingActionButton(activity).apply {
            tag = RECREATE_BUTTON_TAG
            contentDescription = "recreate"
            setOnClickListener { activity.recreate() }
        }
        // Pinned to the start edge, centred vertically, over the screen's content.
        content.addView(
            button,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.START),
        )
    }

    private const val RECREATE_BUTTON_TAG = "CommonUtils::recreateButton"
}
