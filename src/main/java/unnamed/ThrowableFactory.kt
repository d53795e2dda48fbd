/*
 * Copies a throwable through a reflected (message, cause) constructor, returning null if
 * construction throws.
 */
package unnamed

import java.lang.reflect.Constructor

class ThrowableFactory(val constructor: Constructor<*>) :
    Function1<Throwable, Throwable?> {
    override fun invoke(causeToCopy: Throwable): Throwable? {
        val result = runCatching {
            constructor.newInstance(causeToCopy.message, causeToCopy) as Throwable
        }
        return result.getOrNull()
    }
}
