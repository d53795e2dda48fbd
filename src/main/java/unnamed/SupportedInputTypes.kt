/*
 * Accepts a descriptor only if it is fully resolved and one of the listed kinds; any
 * non-ResolvableDescriptor input makes the cast throw ClassCastException.
 */
package unnamed

object SupportedInputTypes {
    val supportedKinds: Set<StructureDescriptor> = setOf(
        AlphaKind.descriptor,
        BetaKind.descriptor,
        GammaKind.descriptor,
        DeltaKind.descriptor,
    )

    fun isSupported(descriptor: StructureDescriptor): Boolean =
        (descriptor as ResolvableDescriptor).isFullyResolved && descriptor in supportedKinds
}
