package unnamed

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom

/** Copies an android.graphics.Matrix into a 4x4 matrix held as 16 column-major floats. */
object MatrixConversions {
    fun setFrom(matrix: FloatArray, source: android.graphics.Matrix) = Matrix(matrix).setFrom(source)
}
