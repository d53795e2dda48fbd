/*
 * Wraps a Long as a Value, exposing it unchanged through value.
 */
package unnamed

class LongValue(val value: Long) : Value
