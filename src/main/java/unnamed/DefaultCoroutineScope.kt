package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object DefaultCoroutineScope : CoroutineScope {
    /**
     * Every access returns EmptyCoroutineContext; the object holds no context itself.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
