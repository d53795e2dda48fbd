/*
 * Three choices of scroll axis: vertical only, horizontal only, or both.
 */
package unnamed

enum class ScrollDirection {
    Vertical,
    Horizontal,
    Both
}
