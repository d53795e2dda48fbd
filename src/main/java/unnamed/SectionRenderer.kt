/*
 * Callback that renders AlertTextButton with its stored arguments. It ignores the recomposeFlags
 * passed in.
 */
package unnamed

class SectionRenderer(val modifier: ElementModifier,
                      private val title: String,
                      private val content: () -> Unit,
                      private val seed: Long,
                      private val changed: Int,
                      private val defaults: Int) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, recomposeFlags: Int) {
        // The lowest bit of changed is always set; 6 becomes 7.
        AlertTextButton(modifier, title, content, seed, composer, changed or 1, defaults)
    }
}
