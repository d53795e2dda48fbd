/*
 * Groups up to three reflected methods, any of which may be null.
 */
package unnamed

import java.lang.reflect.Method

class MethodHolder(
    val primaryMethod: Method?,
    val secondaryMethod: Method?,
    val tertiaryMethod: Method?,
)
