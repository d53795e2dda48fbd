/*
 * Ties a coroutine scope to a Compose remembered value: the scope is cancelled when the value is
 * forgotten or never remembered.
 */
package unnamed

import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineCancelCallback(private val job: CoroutineScope) : RememberObserver {
    override fun onAbandoned() {
        job.cancel()
    }

    override fun onRemembered() {
    }

    override fun onForgotten() {
        job.cancel()
    }
}
