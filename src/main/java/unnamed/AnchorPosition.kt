/*
 * Three anchor positions, all along the top edge: left, right and middle.
 */
package unnamed

enum class AnchorPosition {
    TopLeft, TopRight, TopMiddle,
}
