/*
 * Two-valued choice between a minimum and a maximum bound.
 */
package unnamed

enum class ExtremeBound {
    Min,
    Max
}
