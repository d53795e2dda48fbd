/*
 * True while fewer than limit items are loaded and paging hasn't finished.
 */
package unnamed

internal class PagingLoadCondition(
    private val state: PagingState,
    private val limit: Int
) : Function0<Boolean> {
    override fun invoke(): Boolean =
        state.itemCount() < limit && !state.isFinished()
}
