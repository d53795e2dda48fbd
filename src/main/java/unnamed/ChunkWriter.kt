package unnamed

import androidx.compose.ui.layout.AlignmentLine

interface ChunkWriter {
    /**
     * The position of the given alignment line, as an Int.
     */
    fun writeTo(output: AlignmentLine): Int
}
