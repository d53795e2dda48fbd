/*
 * Runs as a composable body that emits nothing, skipping to the group end when the composer allows
 * skipping.
 */
package unnamed

import androidx.compose.runtime.Composer

// Composable lambda with an empty body
object ComposableSingletonsLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
