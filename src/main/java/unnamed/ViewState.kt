/*
 * Sealed view state built on BaseState, with Empty and Loading as singletons.
 */
package unnamed

sealed class ViewState : BaseState() {

    object Empty : ViewState()
    object Loading : ViewState()
}
