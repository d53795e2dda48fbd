/*
 * Declares observable checked flags keyed by id and a suspending update for one id.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface CheckedStateSource {
    fun checkedStates(): StateFlow<Map<Int, Boolean>>
    suspend fun updateChecked(id: Int): Result<Boolean>
}
