package unnamed

import java.lang.reflect.Constructor

/**
 * Copies an exception through its constructor taking the cause.
 */
class CauseFactory(val constructor: Constructor<*>) :
    Function1<Throwable, Throwable?> {
    /**
     * Returns null instead of throwing when the constructor fails.
     */
    override fun invoke(causeToCopy: Throwable): Throwable? {
        val result = runCatching {
            (constructor.newInstance(causeToCopy) as Throwable)
        }
        return result.getOrNull()
    }
}
