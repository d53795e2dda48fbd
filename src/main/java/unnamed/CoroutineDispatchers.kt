package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Where the app's coroutines run off the main thread: computing work on the background
 * (and worker) dispatcher, blocking input and output on io.
 */
object CoroutineDispatchers {
    val background: CoroutineDispatcher = Dispatchers.Default
    val worker: CoroutineDispatcher = Dispatchers.Default
    val io: CoroutineDispatcher = Dispatchers.IO
}
