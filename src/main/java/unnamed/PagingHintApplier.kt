/*
 * Routes one viewport hint into the prepend buffer when its direction is PREPEND, and otherwise
 * into the append buffer.
 */
package unnamed

private class PagingHintApplier(
    private val direction: HintDirection,
    private val hint: ViewportHint,
) : (PagingHints.HintBuffer, PagingHints.HintBuffer) -> Unit {
    override fun invoke(prependHint: PagingHints.HintBuffer, appendHint: PagingHints.HintBuffer) {
        if (direction == HintDirection.PREPEND) {
            prependHint.offerHint(hint)
        } else {
            appendHint.offerHint(hint)
        }
    }
}
