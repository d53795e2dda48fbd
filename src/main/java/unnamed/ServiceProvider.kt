package unnamed

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

interface ServiceProvider {
    val stateFlow: Flow<MainEvent>
    suspend fun fetchStatus(phone: String)
    /**
     * The result is nullable, so callers must handle a missing match.
     */
    fun <T : MainEvent> getService(clazz: KClass<T>): T?
    fun register(callback: MainEvent)
}
