/*
 * Wraps stored content and flags so that invoking it renders through ContentContainer.render.
 */
package unnamed

import androidx.compose.runtime.Composer

internal class ComposeContentWrapper3(
    private val content: Function2<Composer, Int, Unit>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, @Suppress("UNUSED_PARAMETER") unchanged: Int) {
        ContentContainer.render(
            content,
            composer,
            changed or 0b1
        )
    }
}
