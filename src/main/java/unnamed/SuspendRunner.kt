package unnamed

import androidx.compose.foundation.MutatePriority

/**
 * Declares one suspending entry that runs a block in a MutatorScope at a given MutatePriority.
 */
interface SuspendRunner
{
    suspend fun collectInScope(mutatePriority: MutatePriority, block: suspend MutatorScope.() -> Unit)
}
