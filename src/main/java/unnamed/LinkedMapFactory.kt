/*
 * Factory returning a new, empty insertion-ordered LinkedHashMap on every call.
 */
package unnamed

import java.util.LinkedHashMap

object LinkedMapFactory : Function0<LinkedHashMap<Any, Any>> {
    override fun invoke(): LinkedHashMap<Any, Any> = LinkedHashMap()
}
