/*
 * A SharingStarted policy that starts sharing at once.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

class EagerSharingStrategy : SharingStarted {

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        // subscriptionCount is ignored. START is emitted once and STOP never is, so sharing runs
        // until its scope is cancelled.
        return flowOf(SharingCommand.START)
    }

    override fun toString(): String {
        return "SharingStarted.Eagerly"
    }
}
