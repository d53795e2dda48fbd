/*
 * Builds a new string from the fixed prefix followed by the given line.
 */
package unnamed

class LineAppender : (String) -> String {
    private val prefix = ""
    override fun invoke(line: String): String {
        return StringBuilder().append(prefix).append(line).toString()
    }
}
