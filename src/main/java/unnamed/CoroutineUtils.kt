package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object CoroutineUtils {
    /** Special value used by suspend functions to indicate that they need to suspend.*/
    @JvmField
    val suspended = COROUTINE_SUSPENDED
}
