/*
 * A closed set of four singleton screen states that extend ScreenState.
 */
package unnamed

sealed class UiState : ScreenState() {

    object Idle : UiState()

    object Loading : UiState()

    object Success : UiState()

    object Failure : UiState()
}
