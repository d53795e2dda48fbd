/*
 * Registry of keyed value providers; subscribe returns an Unsubscriber exposing a single
 * unsubscribe call.
 */
package unnamed

interface SubscriptionRegistry {
    fun contains(value: Any?): Boolean

    fun subscribe(key: String, valueProvider: Function0<Any?>): SubscriptionRegistry.Unsubscriber

    fun getParameters(): Map<String, List<Any?>>

    fun get(key: String): Any?

    fun interface Unsubscriber {
        fun unsubscribe()
    }
}
