/*
 * Returns a fresh random UUID in its standard string form on every call.
 */
package unnamed

import java.util.UUID

object UuidProvider : Function0<String> {
    override operator fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
