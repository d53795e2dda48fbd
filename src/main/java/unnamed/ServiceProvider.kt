package unnamed

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The app's deep links: each link the activity receives becomes a [MainEvent] that waits until the
 * screen it is for takes it.
 */
interface ServiceProvider {
    val stateFlow: Flow<MainEvent>
    fun handleDeepLink(uriString: String)
    /**
     * The result is nullable, so callers must handle a missing match.
     */
    fun <T : MainEvent> getService(clazz: KClass<T>): T?
    fun register(callback: MainEvent)
}
