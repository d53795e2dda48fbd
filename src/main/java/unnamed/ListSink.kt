/*
 * Accepts any list and discards it, doing nothing on each call.
 */
package unnamed

object ListSink : Function1<List<*>, Unit> {
    override operator fun invoke(list: List<*>) {
    }
}
