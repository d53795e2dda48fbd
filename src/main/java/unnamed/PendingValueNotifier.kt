/*
 * When a runs, any pending hf1 in state goes to callback as a ValueChangeEvent, and state is then
 * cleared to null.
 */
package unnamed

class PendingValueNotifier(val state: v03, val callback: j03?) : nt0 {
    override fun a() {
        (state.value as hf1?)?.let {
            val e = ValueChangeEvent(it)
            callback?.a(e)
            state.value = null
        }
    }
}
