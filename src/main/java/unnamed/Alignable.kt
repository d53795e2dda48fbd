package unnamed

interface Alignable {

    object Defaults {
        // The gone margin is always linked as zero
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
            // Both branches give zero, so the goneMargin argument never reaches linkTo.
            val appliedGoneMargin = if ((mask and 4) != 0) 0f else 0.0f
            (alignable as BaseAnchorable).linkTo(ref, appliedPadding, appliedGoneMargin)
        }
    }
}
