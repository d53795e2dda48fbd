/*
 * Forwards every header except Content-Length and Content-Type, with its values joined by commas:
 * [a, b] becomes "a,b".
 */
package unnamed

class HeaderForwarder(private val block: (String, String) -> Unit) : (String, List<String>) -> Unit {
    override fun invoke(key: String, values: List<String>) {
        if (key != "Content-Length" && key != "Content-Type") {
            block(key, values.joinToString(","))
        }
    }
}
