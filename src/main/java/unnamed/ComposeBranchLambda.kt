/*
 * Chooses one of three layouts by whether primary content exists and by the alternate-path flag.
 * Each branch sits in its own replaceable group with a distinct key, so the composer can tell the
 * branches apart. The flags value is repacked into the change bits passed to the chosen layout.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ComposeBranchLambda(
    val primaryContent: ((Composer, Int) -> Unit)?,
    val fallbackContent: (Composer, Int) -> Unit,
    val flags: Int,
    val useAltPath: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change bits equal 2 and the composer reports skipping, the whole body is
        // skipped to the end of its group.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (primaryContent == null) {
            // Only the fallback content is laid out
            composer.startReplaceableGroup(59708346)
            contentOnlyLayout(fallbackContent, composer, flags shr 21 and 0xe)
            composer.endReplaceableGroup()
        } else if (useAltPath) {
            composer.startReplaceableGroup(59708411)
            // Bits 4 to 6 of flags are kept, and bits 22 to 24 move down to bits 1 to 3; for
            // example flags 0x400020 gives 0x20 or 2, which is 0x22.
            altActionLayout(
                fallbackContent,
                primaryContent,
                composer,
                (flags and 0x70) or (flags shr 21 and 0xe)
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(59708478)
            actionLayout(
                fallbackContent,
                primaryContent,
                composer,
                (flags and 0x70) or (flags shr 21 and 0xe)
            )
            composer.endReplaceableGroup()
        }
    }
}
