/*
 * Appends all values under the key to the owner's builder.
 */
package unnamed

class KeyValuesSetter(
    private val owner: ValuesOwner,
) : (String, List<String>) -> Unit {
    override fun invoke(key: String, values: List<String>) {
        owner.builder.appendAll(key, values)
    }
}
