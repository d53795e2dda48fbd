package unnamed

import android.view.View

/** Computes the 4x4 matrix (column-major floats) that maps a view's local coordinates to the window's. */
interface ViewMatrixProvider {
    fun computeMatrix(view: View, matrix: FloatArray)
}
