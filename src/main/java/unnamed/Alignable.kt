package unnamed

interface Alignable {

    object Defaults {
        // The gone margin is linked as zero only when bit 4 of mask is set
        @JvmStatic
        fun applyOffset(
            alignable: Alignable,
            ref: ConstraintReferences.VerticalAnchorRef,
            padding: Float,
            goneMargin: Float,
            mask: Int,
            marker: Any?,
        ) {
            // Bit 2 of mask drops the padding.
            val appliedPadding = if ((mask and 2) != 0) 0f else padding
            // Bit 4 of mask drops the gone margin.
            val appliedGoneMargin = if ((mask and 4) != 0) 0f else goneMargin
            (alignable as BaseAnchorable).linkTo(ref, appliedPadding, appliedGoneMargin)
        }
    }
}
