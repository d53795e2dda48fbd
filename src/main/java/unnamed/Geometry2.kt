/*
 * Exposes center, size and offset as Long values, a rotation, and disposal.
 */
package unnamed

interface Geometry2 {
    val center: Long

    val size: Long

    val offset: Long

    val rotation: Float

    fun dispose(): Unit
}
