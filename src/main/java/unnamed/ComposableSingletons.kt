/*
 * Keeps one untracked composable lambda instance, created when the object loads, around
 * ComposableSingletonsLambda.
 */
package unnamed

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    var lambda1public: ComposableLambda = composableLambdaInstance(
        -1131826196,
        false,
        ComposableSingletonsLambda
    )
}
