package unnamed

import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment

/**
 * A map renderer UniversalMapsSDK can pick from; providers are told apart by id.
 */
interface MapPlugin {
    val id: String

    /** Whether this renderer can draw the tile layer; one that can't renders nothing. */
    fun accepts(layer: TileLayer): Boolean = false

    /** Makes this renderer's map view inside the fragment, showing the tile layer. */
    fun render(fragment: UniversalMapsFragment, tileLayer: TileLayer) {}
}

/**
 * The start registers map plugins under this name.
 */
typealias MapProvider = MapPlugin
