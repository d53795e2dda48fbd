/*
 * Exposes four shared ConstrainEdgeValue constants, for levels 0 to 3, through the Levels
 * companion.
 */
package unnamed

interface LevelConstantsHolder {
    companion object Levels {
        val level0 = ConstrainEdgeValue(0)
        val level1 = ConstrainEdgeValue(1)
        val level2 = ConstrainEdgeValue(2)
        val level3 = ConstrainEdgeValue(3)
    }
}
