/*
 * Holds the theme, four slot lambdas and a close callback, so a later (Composer, Int) call can
 * rerun SheetComposables.SheetContent with them.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Recomposes the sheet content with the captured arguments. */
class ComposeSheetContent(
    private val theme: SheetUi.State,
    private val header: () -> Unit,
    private val body: () -> Unit,
    private val footer: () -> Unit,
    private val actions: () -> Unit,
    private val onClose: () -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Ors 1 into changed, which sets its lowest bit; for example, changed 6 becomes 7.
        SheetComposables.SheetContent(theme, header, body, footer, actions, onClose, composer, changed or 1)
    }
}
