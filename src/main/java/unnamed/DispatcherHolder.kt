/*
 * Exposes the IO coroutine dispatcher through one shared object.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

object DispatcherHolder {
    val dispatcher = Dispatchers.IO
}
