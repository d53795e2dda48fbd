package unnamed

import android.content.Context

/**
 * The Mapbox renderer. Making and registering it renders nothing and does not start Mapbox; the
 * access token is kept for the map view, which starts Mapbox with it.
 */
class MapboxMapProvider(val context: Context, val accessToken: String) : MapPlugin {
    override val id: String = "mapbox"
}
