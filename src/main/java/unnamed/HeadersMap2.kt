/*
 * Implements StringValues over a case-insensitive map that init builds once, copying each given
 * value list. get returns the first value of a name, or null for a missing name or an empty list.
 * getAll returns the stored list, and names and entries are unmodifiable views. The
 * case-insensitive flag is always true, and equals and hashCode combine it with entries(), so this
 * compares with any StringValues.
 */
package unnamed

import io.ktor.util.StringValues
import io.ktor.util.caseInsensitiveMap
import java.util.Collections.unmodifiableSet as toUnmodifiableSet

open class HeadersMap2(values: Map<String, List<String>>) : StringValues {
    val entries: Map<String, List<String>>
    val immutable = true

    final override fun isEmpty(): Boolean {
        return entries.isEmpty()
    }

    final override fun names(): Set<String> {
        return toUnmodifiableSet(entries.keys)
    }

    final override fun get(name: String): String? {
        val list = entries[name]
        return if (list != null) list.firstOrNull() else null
    }

    final override fun getAll(name: String): List<String>? {
        return entries[name]
    }

    final override val caseInsensitiveName: Boolean get() {
        return immutable
    }

    final override fun entries(): Set<Map.Entry<String, List<String>>> {
        return toUnmodifiableSet(entries.entries)
    }

    final override fun forEach(action: (String, List<String>) -> Unit) {
        for ((key, value) in entries) {
            action(key, value)
        }
    }

    final override fun hashCode(): Int {
        // 1231 and 1237 are Boolean hash values. The flag is folded in because equals also
        // compares caseInsensitiveName.
        return entries().hashCode() + (if (immutable) 1231 else 1237) * 31 * 31
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any StringValues can be equal to this one when its flag and entries() match. Other implementations must
        // hash the same way.
        if (other !is StringValues) return false
        if (immutable != other.caseInsensitiveName) return false
        return entries() == other.entries()
    }

    init {
        // caseInsensitiveMap lets "Accept" and "accept" reach the same entry. A later key
        // differing only by case replaces the earlier list.
        val entriesTmp: MutableMap<String, List<String>> = caseInsensitiveMap()
        
        for ((key, value) in values.entries) {
            // Each list is copied, so later changes to the caller's lists do not show here.
            val list = ArrayList<String>(value.size)

            for (i in value.indices) {
                list.add(value[i]);
            }

            entriesTmp.put(key, list)
        }

        this.entries = entriesTmp
    }
}
