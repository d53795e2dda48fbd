/*
 * Declares the operations an overlay exposes for moving, fading, resetting and dismissal.
 */
package unnamed

interface DismissibleOverlay {
    fun update(leftMargin: Long, topMargin: Long, alpha: Float)

    fun position(): Long

    fun reset()

    fun dismiss()
}
