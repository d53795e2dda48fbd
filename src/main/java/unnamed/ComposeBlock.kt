/*
 * Wraps a BonusTransferContent call as a composable lambda that passes the stored arguments and
 * forces the lowest bit of flags on; the changed argument is ignored.
 */
package unnamed

class ComposeBlock(
    val modifier: Modifier2,
    val state: BonusTransferViewModel.State,
    val onChange: (String, Double) -> Unit,
    val onValue: (Double) -> Unit,
    val flags: Int,
    val extraFlags: Int,
) : (ComposeContext, Int) -> Unit {
    override fun invoke(composer: ComposeContext, changed: Int) {
        BonusTransferContent(
            modifier,
            state,
            onChange,
            onValue,
            composer,
            flags or 1,
            extraFlags
        )
    }
}
