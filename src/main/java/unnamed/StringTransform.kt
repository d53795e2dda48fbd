/*
 * Single-method interface that maps one string to another and can be written as a lambda.
 */
package unnamed

fun interface StringTransform {
    fun transform(text: String): String
}
