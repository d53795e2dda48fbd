/*
 * Acts as a composable body that jumps to the group end when the changed flags and composer allow
 * skipping; any other call throws.
 */
package unnamed

import androidx.compose.runtime.Composer
import java.util.Objects

class ReusableLambda(
    val stateKey: kz2<Any?>,
    val content: Any?
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.skipping) {
            Objects.requireNonNull(this.stateKey)
            throw NullPointerException()
        }
        composer.skipToGroupEnd()
    }
}
