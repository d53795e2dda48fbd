/*
 * Adapts BonusMenuContent into a (Composer, Int) lambda that ignores its own flags argument and
 * passes the captured changed value with bit 1 set.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class BonusMenuContentLambda(
    val viewModel: BonusTransferViewModel,
    val content: () -> Unit,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        BonusMenuContent(
            viewModel, content, composer, changed or 1
        )
    }
}
