/*
 * Reads the state afresh on each call: true if current is active or its task is done; no task
 * counts as false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class IsActiveCheck(private val stateHolder: ValueState<ActiveState>) : Lambda<Boolean>(0), Function0<Boolean> {

    override fun invoke(): Boolean {
        val state = stateHolder.value
        return state.current.isActive() || state.task?.isDone ?: false
    }
}
