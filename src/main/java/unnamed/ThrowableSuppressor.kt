/*
 * Looks up Throwable's one-argument addSuppressed method through reflection once, when the nested
 * object is first used. Later calls invoke that method on the cause. If no such method is found,
 * addSuppressed does nothing. Both methods are open, so subclasses can replace them.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.random.Random

internal open class ThrowableSuppressor {

    private object SuppressedMethodLookup {

        private val throwableMethods = Throwable::class.java.methods

        val addSuppressedMethod: Method? = throwableMethods.firstOrNull { m ->
            m.name == "addSuppressed" && m.parameterTypes.run { size == 1 && get(0) == Throwable::class.java }
        }.also {
            throwableMethods.any { it.name == "getSuppressed" }
        }
    }

    open fun getSuppressionStrategy(): Random = FallbackThreadLocalRandom()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodLookup.addSuppressedMethod?.invoke(cause, exception)
    }
}
