/*
 * Holds two mutable boolean flags that callers read and overwrite independently.
 */
package unnamed

class BooleanPair(var first: Boolean, var second: Boolean)
