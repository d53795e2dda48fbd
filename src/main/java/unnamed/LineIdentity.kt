/*
 * Function that returns each input line unchanged where a line transform is required.
 */
package unnamed

object LineIdentity : Function1<String, String> {
    override fun invoke(line: String): String = line
}
