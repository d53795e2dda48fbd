package unnamed

/** A width and height; -1 marks an unset one (see SizeMeasurer.SizeConstants). */
data class SizeValue(val width: Float, val height: Float) {
    data class Width(val value: Float)
    data class Height(val value: Float)
}
