package unnamed

import androidx.compose.ui.util.packFloats

inline class TransformOrigin(val packedValue: Long) {
    // The upper 32 bits hold the x pivot, the lower 32 bits the y pivot.
    val pivotX: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val pivotY: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    override fun toString() = "TransformOrigin(packedValue=$packedValue)"

    companion object {
        /**
         * Both pivots are 0.5f, so the upper and lower halves hold identical bits.
         */
        val Center = TransformOrigin(packFloats(0.5f, 0.5f))
    }
}
