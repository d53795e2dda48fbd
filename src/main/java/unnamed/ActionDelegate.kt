/*
 * Wraps a Runnable as a coroutine DisposableHandle, so disposing it runs the action.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

class ActionDelegate(val action: Runnable) :
    DisposableHandle {
    override fun dispose() {
        action.run()
    }
}
