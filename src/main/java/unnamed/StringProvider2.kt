/*
 * Supplies a string once by suspending, or as an ongoing flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface StringProvider2 {
    suspend fun loadString(): String

    fun stringFlow(): Flow<String>
}
