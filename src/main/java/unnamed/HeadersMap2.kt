package unnamed

open class HeadersMap2(values: Map<String, List<String>>) : lr4 {
    val entries: Map<String, List<String>>
    val immutable = true

    final override fun isEmpty(): Boolean {
        return entries.isEmpty()
    }

    final override fun names(): Set<String> {
        return toUnmodifiableSet(entries.keys)
    }

    final override fun d(name: String): String? {
        val list = entries[name]
        return if (list != null) h70.W(list) else null
    }

    final override fun b(name: String): List<String>? {
        return entries[name]
    }

    final override fun c(): Boolean {
        return immutable
    }

    final override fun a(): Set<Map.Entry<String, List<String>>> {
        return toUnmodifiableSet(entries.entries)
    }

    final override fun e(action: (String, List<String>) -> Unit) {
        for ((key, value) in entries) {
            action(key, value)
        }
    }

    final override fun hashCode(): Int {
        // 1231 and 1237 are Boolean hash values. The flag is folded in because equals also
        // compares c().
        return a().hashCode() + (if (immutable) 1231 else 1237) * 31 * 31
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any lr4 can be equal to this one when its c() and a() match. Other implementations must
        // hash the same way.
        if (other !is lr4) return false
        if (immutable != other.c()) return false
        return a() == other.a()
    }

    init {
        // The map and every value list are copied into new containers. Later changes to the
        // caller's lists therefore never show here.
        val entriesTmp: MutableMap<String, List<String>> = wz()
        
        for ((key, value) in values.entries) {
            val list = ArrayList<String>(value.size)

            for (i in value.indices) {
                list.add(value[i]);
            }

            entriesTmp.put(key, list)
        }

        this.entries = entriesTmp
    }
}
