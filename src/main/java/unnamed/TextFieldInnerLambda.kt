/*
 * Composable body that calls innerTextField, or skips to the group end when nothing changed.
 */
package unnamed

import androidx.compose.runtime.Composer

object TextFieldInnerLambda : LambdaBase<Unit>(
    3
), TriFunction<Function2<Composer, Int, Unit>, Composer, Int, Unit> {

    override fun invoke(
        innerTextField: Function2<Composer, Int, Unit>,

        composer_: Composer,

        changed: Int

    ) {

        val composer0 = composer_



        var changed = changed



        // If the caller left innerTextField's bits unset, they are filled in as 4 (changed) or 2
        // (unchanged).
        if (changed and 0b1110 == 0) {

            changed = changed or if (composer0.changed(innerTextField)) 4 else 2

        }



        // Skipping needs both the unchanged bit pattern and composer.skipping set.
        if (changed and 0b1011011 == 0b10010 && composer0.skipping) {

            composer0.skipToGroupEnd()

        } else {

            innerTextField(composer0, changed and 0b1110)

        }

    }

}
