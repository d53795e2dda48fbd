package unnamed

import java.lang.reflect.Constructor

/**
 * Copies an exception through its constructor taking the message; the cause is set afterwards.
 */
class MessageFactory(val constructor: Constructor<*>) :
    Function1<Throwable, Throwable?> {
    /**
     * Returns null instead of throwing when the constructor fails.
     */
    override fun invoke(causeToCopy: Throwable): Throwable? {
        val result = runCatching {
            (constructor.newInstance(causeToCopy.message) as Throwable).also { it.initCause(causeToCopy) }
        }
        return result.getOrNull()
    }
}
