/*
 * Takes a one-time copy of a ConfigSource's map options and its model into mutable properties at
 * construction. Later assignments change only the snapshot, because the class keeps no reference
 * back to the source.
 */
package unnamed

class ConfigSnapshot(source: ConfigSource) {

    var traffic: Boolean
    var buildings: Boolean
    var compass: Boolean
    var zoomControls: Boolean
    var scaleBar: Boolean
    var indoor: Boolean
    var styleUrl: String
    var locationEnabled: Boolean
    var tilt: Boolean
    var language: String
    var rotate: Boolean
    var scrollable: Boolean
    var mapSettings: ModelHolder

    init {
        // values is read once into a local, so every option comes from the same read.
        val config = source.values
        this.compass = config.compass
        this.zoomControls = config.zoomControls
        this.scaleBar = config.scaleBar
        this.indoor = config.indoor
        this.traffic = config.traffic
        this.buildings = config.buildings
        this.styleUrl = config.styleUrl
        this.locationEnabled = config.locationEnabled
        this.tilt = config.tilt
        this.language = config.language
        this.rotate = config.rotate
        this.scrollable = config.scrollable
        val model = source.model
        this.mapSettings = model
    }
}
