/*
 * A cancellation callback that disposes the wrapped handle whatever the cause is; its toString
 * shows the handle.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

class DisposeOnCancelHandler(
    private val handle: DisposableHandle
) : CancellationCallback() {
    override fun onCancel(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
