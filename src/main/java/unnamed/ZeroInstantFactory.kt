/*
 * Ignores the density argument and always returns PackedLongValue.ZERO.
 */
package unnamed

internal object ZeroInstantFactory : Function1<DensityConverter, PackedLongValue> {
    override fun invoke(density: DensityConverter) = PackedLongValue.ZERO
}
