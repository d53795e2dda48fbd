/*
 * Two orientation values, horizontal and vertical.
 */
package unnamed

internal enum class Orientation {
    Horizontal, Vertical
}
