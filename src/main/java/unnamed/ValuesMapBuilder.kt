/*
 * Mutable multimap of names to value lists, stored in an IgnoreCaseMap. Every write goes through
 * getOrCreateValues, which makes a list the first time a name is used. The onNameAdded and
 * onValueAdded hooks let subclasses observe each new name and value.
 */
package unnamed

open class ValuesMapBuilder(size: Int) : HeadersMap {

    override val caseInsensitiveName: Boolean = true

    @PublishedApi
    internal val values: MutableMap<String, MutableList<String>> = IgnoreCaseMap()

    override fun getAll(name: String): MutableList<String>? = values[name]

    override fun names(): MutableSet<String> = values.keys

    override fun entries(): Set<Map.Entry<String, List<String>>> = toUnmodifiableSet(values.entries)

    override fun isEmpty(): Boolean = values.isEmpty()

    override operator fun contains(name: String): Boolean = name in values

    override fun clear() {
        values.clear()
    }

    override fun append(name: String, value: String) {
        // For a new name, onValueAdded fires before onNameAdded.
        onValueAdded(value)
        getOrCreateValues(name).add(value)
    }

    override fun appendAll(name: String, values: Iterable<String>) {
        // The list is created, and onNameAdded is called, even when values is empty.
        val list = getOrCreateValues(name)
        values.forEach {
            onValueAdded(it)
            list += it
        }
    }

    fun appendFrom(stringValues: HeaderMap) {
        stringValues.forEach { name: String, values: List<String> -> appendAll(name, values) }
    }

    fun getOrCreateValues(name: kotlin.String): kotlin.collections.MutableList<kotlin.String> {
        val list = values[name]
        return list ?: run {
            val result = ArrayList<String>()
            // The hook runs before the list is stored, so it cannot see the list in values yet.
            onNameAdded(name)
            values[name] = result
            result
        }
    }

    /**
     * Returns null when the name is absent or its list is empty.
     */
    fun get(name: String): String? = getAll(name)?.firstOrNull()

    open fun onNameAdded(name: String) {}

    open fun onValueAdded(value:String) {}

}
