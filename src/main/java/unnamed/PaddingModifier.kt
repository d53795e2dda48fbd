/*
 * Builds a modifier inside a replaceable group. It resolves a parent through transformParent and
 * remembers one TransformModifier per parent, recreating it only when the parent changes or
 * nothing is stored yet. On each call, the current transform is written onto the remembered
 * instance before it is returned.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class PaddingModifier(private val transform: SuspendTransform) :
    (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(-852052847)
        val parent = transformParent(composer)
        // Remembered per parent: a new modifier is created only when the parent changes
        composer.startReplaceableGroup(1157296644)
        val parentChanged = composer.changed(parent)
        var remembered = composer.rememberedValue()
        // Composer.Empty means this slot has never been filled, as on first composition.
        if (parentChanged || remembered == Composer.Empty) {
            remembered = TransformModifier(parent)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val transformModifier = remembered as TransformModifier
        // Reassigned on every call, so a reused instance always carries the latest transform.
        transformModifier.transform = transform
        composer.endReplaceableGroup()
        return transformModifier
    }
}
