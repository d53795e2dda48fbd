/*
 * Adapts two composable lambdas into one function that renders them through
 * PairLayout.PairContent.
 */
package unnamed

import androidx.compose.runtime.Composer

internal class PairContentLambda(
    private val first: (Composer, Int) -> Unit,
    private val second: (Composer, Int) -> Unit,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, composition: Int) {
        // Ignores the composition argument and sets the lowest bit of the stored flags before
        // passing them on.
        PairLayout.PairContent(first, second, composer, changedFlags or 0x1)
    }
}
