package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * How far each sheet shown over the main screen has risen, from 0 (closed) to 1 (fully open),
 * by the sheet's key; the main screen moves its map controls away by the highest of them.
 */
object ScreenOffsets {
    private val offsets = MutableStateFlow<Map<String, Float>>(emptyMap())

    fun offsets(): StateFlow<Map<String, Float>> = offsets

    fun set(key: String, offset: Float) {
        offsets.value = offsets.value + (key to offset)
    }

    fun remove(key: String) {
        offsets.value = offsets.value - key
    }
}
