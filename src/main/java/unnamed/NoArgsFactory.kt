package unnamed

import java.lang.reflect.Constructor

/**
 * Copies an exception through its no-argument constructor; the cause is set afterwards.
 */
class NoArgsFactory(val constructor: Constructor<*>) :
    Function1<Throwable, Throwable?> {
    /**
     * Returns null instead of throwing when the constructor fails.
     */
    override fun invoke(causeToCopy: Throwable): Throwable? {
        val result = runCatching {
            (constructor.newInstance() as Throwable).also { it.initCause(causeToCopy) }
        }
        return result.getOrNull()
    }
}
