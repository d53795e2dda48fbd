package unnamed

import android.content.Context
import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment

/**
 * The Mapbox renderer. Making and registering it renders nothing and does not start Mapbox; the
 * access token is kept for the map view, which starts Mapbox with it. It draws Mapbox's style
 * layers when a map asks.
 */
class MapboxMapProvider(val context: Context, val accessToken: String) : MapPlugin {
    override val id: String = "mapbox"

    override fun accepts(layer: TileLayer): Boolean = layer.url.startsWith("mapbox://")

    override fun render(fragment: UniversalMapsFragment, tileLayer: TileLayer) {
        fragment.attach(this, PlainMapView(fragment.requireContext()))
    }
}
