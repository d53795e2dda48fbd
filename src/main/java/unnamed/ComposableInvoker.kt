/*
 * Wraps a LabelButton call as a Composer-and-flags function, replaying the captured arguments and
 * flags each time it is invoked; the incoming flags are ignored.
 */
package unnamed

import androidx.compose.runtime.Composer

class ComposableInvoker(
    private val modifier: Modifier2, private val label: String, private val color: Long, private val style: Int, private val onClick: () -> Unit,
    private val changed: Int, private val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, unusedChanged: Int) {
        ComposeCalls.LabelButton(modifier, label,color, style, onClick , composer, changed or 1, defaultFlags)
    }
}
