/*
 * Wraps scoped content as a composable lambda that either skips its group or calls the content
 * with the captured scope and adjusted change bits.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Invokes [content] on [scope] unless the composer can skip this group. */
class ComposableContentLambda(
    private val content: (ContentScope, Composer, Int) -> Unit,
    private val scope: ContentScopeImpl,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shifts changed right by 6 and keeps only bits 0x70; for example, changed 0x1c00
            // gives 0x70.
            content(scope, composer, (changed shr 6) and 0x70)
        }
    }
}
