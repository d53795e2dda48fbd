/*
 * Declares a contract for attaching a paging source to a lifecycle owner and later detaching that
 * same source.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner as hi2
import androidx.paging.PagingSource as xh3

interface PageLoadObserver<Key : Any, Value : Any> {
    fun register(lifecycleOwner: hi2, pagingSource: xh3<Key, Value>)
    fun unregister(pagingSource: xh3<Key, Value>)
}
