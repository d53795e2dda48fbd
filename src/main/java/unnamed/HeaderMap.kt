/*
 * Maps header names to lists of values, and can report whether it is read-only.
 */
package unnamed

interface HeaderMap {
    fun entries(): MutableSet<MutableMap.MutableEntry<String, MutableList<String>>>
    fun isReadOnly(): Boolean
    /**
     * The default walks entries() and passes each name with its value list.
     */
    fun forEach(action: (String, List<String>) -> Unit) {
        for (entry in entries()) {
            action(entry.key, entry.value)
        }
    }
    fun isEmpty(): Boolean
    fun names(): MutableSet<String>
    fun getValues(name: String): MutableList<String>
    fun get(name: String): String
}
