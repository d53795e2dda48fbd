/*
 * Contract for a name-keyed store of string value lists, supporting adding, replacing, lookup,
 * clearing and reporting whether names ignore case.
 */
package unnamed

interface HeadersMap {

    fun entries(): Set<Map.Entry<String, List<String>>>

    fun add(name: String, value: String)

    fun set(name: String, values: Iterable<String>)

    fun contains(name: String): Boolean

    fun clear()

    fun isEmpty(): Boolean

    fun names(): Set<String>

    fun isCaseInsensitive(): Boolean

    fun get(name: String): List<String>?
}
