/*
 * Single-method interface that supplies a label string and can be written as a lambda.
 */
package unnamed

fun interface StringProvider {
    fun getLabel(): String
}
