/*
 * Single-method contract: measure turns a packed Long value into a Float with the help of a
 * DensityConverter.
 */
package unnamed

internal interface FloatConverter {
    fun measure(packedValue: Long, converter: DensityConverter): Float
}
