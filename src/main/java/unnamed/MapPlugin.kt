package unnamed

/**
 * A map renderer UniversalMapsSDK can pick from; providers are told apart by id.
 */
interface MapPlugin {
    val id: String
}

/**
 * The start registers map plugins under this name.
 */
typealias MapProvider = MapPlugin
