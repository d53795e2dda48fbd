/*
 * A coroutine context element that carries a mutable enabled flag.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SettingsHolder : AbstractCoroutineContextElement(KEY) {

    companion object {
        /**
         * Lookups in a coroutine context use this key instance, so the same object must be used to
         * retrieve the element.
         */
        @JvmField
        val KEY = Creator()
    }

    @JvmField
    var enabled = false

    class Creator : CoroutineContext.Key<SettingsHolder>
}
