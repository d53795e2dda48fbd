package unnamed

/**
 * Density scope backed by [densityProvider]; also keeps the last [DrawResult] made by [createBlock].
 */
internal class DensityScope : DensityConverter {
    /**
     * Stays EmptyDrawParams until set; the properties below read it on every access.
     */
    var densityProvider: DrawParams = EmptyDrawParams

    var contentBlock: DrawResult? = null

    /** Density reported by [densityProvider]. */
    override fun getDensity(): Float = densityProvider.density.density

    /** Font scale reported by [densityProvider]. */
    override fun getFontScale(): Float = densityProvider.density.fontScale

    /** Size reported by [densityProvider]. */
    val size: Long get() = densityProvider.size()

    /** Layout direction reported by [densityProvider]. */
    val layoutDirection: LayoutDirection get() = densityProvider.layoutDirection

    /**
     * Each call replaces [contentBlock], so it holds only the most recent result.
     */
    fun createBlock(block: (DrawScope) -> Unit): DrawResult {
        return DrawResult(block).also {
            contentBlock = it
        }
    }
}
