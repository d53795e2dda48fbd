/*
 * Holds a Float exponent computed once as ln(0.78) / ln(0.9).
 */
package unnamed

import kotlin.math.ln

object FlingConstants {
    val FRICTION_EXPONENT = (ln(0.78) / ln(0.9)).toFloat()
}
