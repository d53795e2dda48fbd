/*
 * Holds a shared Unit-typed attribute key named ValidateMark.
 */
package unnamed

object ValidateMarkKeys {
    val validateMark = AttributeKey<Unit>("ValidateMark")
}
