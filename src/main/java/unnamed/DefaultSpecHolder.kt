/*
 * Holds one shared DefaultSpec whose five parameters are all NoParams.
 */
package unnamed

object DefaultSpecHolder {
    val DEFAULT_SPEC = DefaultSpec(NoParams, NoParams, NoParams, NoParams, NoParams)
}
