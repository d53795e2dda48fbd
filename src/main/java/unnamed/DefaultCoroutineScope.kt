package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object DefaultCoroutineScope : CoroutineScope {
    /**
     * Every access returns DefaultContext; the object holds no context itself.
     */
    override val coroutineContext: CoroutineContext
        get() = DefaultContext
}
