/*
 * Declares a suspending invoke that takes a coroutine scope and a velocity.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DragGestureLambda {
    suspend fun invoke(scope: CoroutineScope, velocity: Long) {}
}
