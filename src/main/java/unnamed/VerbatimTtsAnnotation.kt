/*
 * A data value carrying a single verbatim string as a q65.
 */
package unnamed

data class VerbatimTtsAnnotation(val verbatim: String) : q65()
