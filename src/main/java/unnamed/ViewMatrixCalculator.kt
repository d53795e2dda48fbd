/*
 * Builds a view-to-window matrix by recursing up to the root, then applying each view's negated
 * scroll, its offset and its own transform on the way back down. windowLocation and tempMatrix are
 * reused scratch state, so calls on one instance must not overlap.
 */
package unnamed

import android.view.View

class ViewMatrixCalculator : ViewMatrixProvider {

    val windowLocation = IntArray(2)
    val tempMatrix = MatrixUtils.identity()

    override fun computeMatrix(view: View, matrix: FloatArray) {
        // Resetting first means the result does not depend on whatever the caller's array held
        // before.
        MatrixUtils.reset(matrix)
        accumulateViewMatrix(view, matrix)
    }

    fun translateMatrix(fs: FloatArray, f: Float, f1: Float) {
        MatrixUtils.reset(tempMatrix)
        MatrixUtils.translate(tempMatrix, f, f1)
        MatrixMath.multiply(fs, tempMatrix)
    }

    fun accumulateViewMatrix(view: View, fs: FloatArray) {
        val parent = view.getParent() as? View
        if (parent != null) {
            accumulateViewMatrix(parent, fs)
            translateMatrix(fs, -view.getScrollX().toFloat(), -view.getScrollY().toFloat())
            translateMatrix(fs, view.getLeft().toFloat(), view.getTop().toFloat())
        } else {
            // The root has no parent to offset from, so it uses its window location instead; a
            // root at window (0, 48) gets a (0, 48) translation.
            view.getLocationInWindow(windowLocation)
            translateMatrix(fs, -view.getScrollX().toFloat(), -view.getScrollY().toFloat())
            translateMatrix(
                fs,
                windowLocation[0].toFloat(),
                windowLocation[1].toFloat()
            )
        }
        val matrix = view.getMatrix()
        // A view's own rotation or scale is applied after its position, and identity matrices are
        // skipped.
        if (!matrix.isIdentity()) {
            MatrixConversions.setFrom(tempMatrix, matrix)
            MatrixMath.multiply(fs, tempMatrix)
        }
    }

}
