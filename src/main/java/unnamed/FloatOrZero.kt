/*
 * Reads a nullable Float as 0f when it is null.
 */
package unnamed

@JvmName("floatOrZero")
fun Float?.orZero(): Float = this ?: 0f
