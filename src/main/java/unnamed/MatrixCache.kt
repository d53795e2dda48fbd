/*
 * Caches a target's matrix as a value array and keeps its inverse, refilling both only after
 * invalidate. getInverse pulls values through getValues, so each invalidation costs at most one
 * getMatrix call and one inversion.
 */
package unnamed

import android.graphics.Matrix

internal class MatrixCache<T>(private val getMatrix: (target: T, matrix: Matrix) -> Unit) {

    private var currentMatrix: Matrix? = null
    private var previousMatrix: Matrix? = null

    private var values: FloatArray? = null
    private var inverseValues: FloatArray? = null

    /**
     * All dirty flags start true, so the first read fills the caches.
     */
    private var valuesDirty = true
    private var inverseDirty = true
    private var inverseValid = true

    fun getInverse(target: T): FloatArray? {
        val inverse = inverseValues
            ?: MatrixUtils.newMatrix().also { inverseValues = it }

        if (inverseDirty) {
            // inverseValid records whether invertTo succeeded. Null is returned until the next
            // invalidate makes it try again.
            inverseValid = invertTo(getValues(target), inverse)
            inverseDirty = false
        }

        return if (!inverseValid) return null else inverse
    }

    fun getValues(target: T): FloatArray {
        val values = values ?: MatrixUtils.newMatrix().also { values = it }

        if (valuesDirty) {
            val currentMatrix = currentMatrix ?: Matrix().also { currentMatrix = it }
            getMatrix(target, currentMatrix)
            // Two Matrix objects alternate. When the fresh matrix differs from the last one, the
            // values are refilled and the objects swap, so the last matrix stays available for the
            // next comparison.
            if (currentMatrix != previousMatrix) {
                setFrom(values, currentMatrix)
                val inputMatrix = previousMatrix
                this.previousMatrix = currentMatrix
                this.currentMatrix = inputMatrix
            }
            valuesDirty = false
        }

        return values
    }

    fun invalidate() {
        valuesDirty = true
        inverseDirty = true
    }
}
