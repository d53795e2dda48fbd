/*
 * Null-tolerant lookup: a null registry or map reports no key.
 */
package unnamed

val defaultStore: LocalValue<EntryRegistry?> = localValueOf { null }

fun EntryRegistry?.containsKey(key: Long): Boolean = this?.entryMap?.containsKey(key) ?: false
