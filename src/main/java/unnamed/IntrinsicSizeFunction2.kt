package unnamed

/** Returns the intrinsic size the measurable reports for the given available size. */
object IntrinsicSizeFunction2 : (s42, Int) -> Int {
    /**
     * The size is passed straight to r0 and its result returned unchanged.
     */
    override fun invoke(measurable: s42, size: Int): Int = measurable.r0(size)
}
