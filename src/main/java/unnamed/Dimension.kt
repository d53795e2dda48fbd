/*
 * Names the two axes, width and height, along which a size is measured.
 */
package unnamed

internal enum class Dimension {
    Width, Height
}
