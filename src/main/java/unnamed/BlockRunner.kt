/*
 * Declares a suspending hook that runs a block at a given mutation priority.
 */
package unnamed

import androidx.compose.foundation.MutatePriority

internal interface BlockRunner {
    suspend fun runBlock(priority: MutatePriority, block: suspend (BlockScope) -> Unit)
}
