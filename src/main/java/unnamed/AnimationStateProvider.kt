/*
 * Contract for a composable that turns expansion and loading config into animation-value state.
 */
package unnamed

import androidx.compose.runtime.Composable

interface AnimationStateProvider {

    @Composable
    fun provideState(expanded: Boolean, loadingConfig: LoadingConfig): ValueState<AnimationValue>
}
