/*
 * Immutable name-value pair whose constructor is limited to this module.
 */
package unnamed

data class ValueElement internal constructor(val name: String, val value: Any?)
