package unnamed

import android.content.Context
import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment

/**
 * The Google Maps renderer, the one maps use unless another is chosen. Making and registering
 * it renders nothing; it draws Google's tile layers and tile URL templates when a map asks.
 */
class DefaultMapProvider(val context: Context) : MapPlugin {
    override val id: String = "default"

    override fun accepts(layer: TileLayer): Boolean =
        layer.url.startsWith("googlemapsapi://") || layer.url.startsWith("http://") || layer.url.startsWith("https://")

    override fun render(fragment: UniversalMapsFragment, tileLayer: TileLayer) {
        fragment.attach(this, PlainMapView(fragment.requireContext()))
    }
}
