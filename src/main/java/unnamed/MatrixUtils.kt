package unnamed

import androidx.compose.ui.graphics.Matrix

/** Builds and edits 4x4 matrices held as Compose's 16 column-major floats. */
object MatrixUtils {
    fun identity(): FloatArray = Matrix().values

    fun reset(matrix: FloatArray) = Matrix(matrix).reset()

    fun translate(matrix: FloatArray, x: Float, y: Float) = Matrix(matrix).translate(x, y)
}
