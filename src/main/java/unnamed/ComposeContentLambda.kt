/*
 * Invokes the composable lambda currently held in the given state holder.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable fun ComposeContentLambda(contentState: ValueState<@Composable () -> Unit>) {
    contentState.value()
}
