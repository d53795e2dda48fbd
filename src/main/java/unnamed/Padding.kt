package unnamed

/**
 * The map's insets in pixels: the camera centres on the part of the map they leave uncovered.
 */
data class Padding(val top: Int = 0, val left: Int = 0, val bottom: Int = 0, val right: Int = 0) {
    companion object {
        val DEFAULT = Padding()
    }
}
