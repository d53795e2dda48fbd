/*
 * Holds a complex number as mutable real and imaginary Double parts.
 */
package unnamed

public data class ComplexDouble(var _real: Double, var _imaginary: Double)
