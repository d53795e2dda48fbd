/*
 * Map helpers that wrap an Animator as an AnimationHandle, toggle a MoneyExchangeIcon overlay on
 * the activity's content view, convert LatLng to GeoCoordinates and pick a tile source from
 * settings.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import androidx.core.view.children
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings

fun wrapAnimator(animator: Animator): AnimationHandle {
    return AnimatorWrapper(animator)
}

fun setOverlayVisible(activity: Activity, visible: Boolean) {
    // Looks only for the first MoneyExchangeIcon child, so calling with true when one exists, or
    // with false when none does, changes nothing.
    val existing = contentView(activity).children.firstOrNull { it is MoneyExchangeIcon }
    if (existing == null && visible) {
        contentView(activity).addView(MoneyExchangeIcon(activity))
    } else if (existing != null && !visible) {
        contentView(activity).removeView(existing)
    }
}

fun LatLng.toMapPoint(): GeoCoordinates {
    return GeoCoordinates(latitude, longitude)
}

/**
 * Falls back to the normal Google tile layer when the selected map type is not among the available
 * ones, and for any type the when does not list.
 */
fun createTileLayer(settings: SettingsService): Location2 =
    if (settings.availableMapTypes().value.contains(settings.mapType().value))
        when (settings.mapType().value) {
            Settings.MapType.Google -> Location2.Source.of("googlemapsapi://tilelayer?type=normal")
            Settings.MapType.GoogleHybrid -> Location2.Source.of("googlemapsapi://tilelayer?type=hybrid")
            // The configured base is joined directly to the path, so it must end with its own
            // separator: a base "t/" gives "t/{zoom}/{x}/{y}.png".
            Settings.MapType.OSM -> Location2.Source.tiles(
                "${settings.osmTileUrl().value}{zoom}/{x}/{y}.png",
                3.0,
                17.99,
                true,
            )
            Settings.MapType.TwoGIS -> Location2.Source.tiles(
                "http://tile2.maps.2gis.com/tiles?x={x}&y={y}&z={zoom}&v=3",
                3.0,
                17.99,
                true,
            )
            Settings.MapType.Yandex -> Location2.Source.tiles(
                "yandexmapkit://normal",
                3.0,
                18.99,
                true,
            )
            Settings.MapType.Mapbox -> Location2.Source.tiles(
                "mapboxapi://default",
                3.0,
                18.99,
                true,
            )
            else -> Location2.Source.of("googlemapsapi://tilelayer?type=normal")
        }
    else Location2.Source.of("googlemapsapi://tilelayer?type=normal")
