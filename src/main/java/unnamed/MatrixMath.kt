package unnamed

import androidx.compose.ui.graphics.Matrix

/** Products of 4x4 matrices held as 16 column-major floats. */
object MatrixMath {
    /** Replaces [matrix] with [matrix] times [other], as Compose's Matrix.timesAssign does. */
    fun multiply(matrix: FloatArray, other: FloatArray) = Matrix(matrix).timesAssign(Matrix(other))
}
