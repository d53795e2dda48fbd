package unnamed

/** [Dimensions] held as two floats. */
data class FloatDimensions(override val width: Float, override val height: Float) : Dimensions
