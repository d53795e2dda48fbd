/*
 * Makes a copy of a throwable that takes a given cause. CopyableThrowable instances copy
 * themselves, with null on failure. Other classes get a factory built from a reflectively chosen
 * constructor. That factory is cached per class in a weak map behind a read-write lock, so
 * reflection runs once per class. Classes with extra instance fields, or with no usable
 * constructor, are cached as yielding null.
 */
package unnamed

import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.lang.reflect.Modifier
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

@OptIn(ExperimentalCoroutinesApi::class)
internal object ExceptionFactories {
    private val instanceFieldCount = countInstanceFields(Throwable::class.java, -1)

    /**
     * Sums non-static fields over the class and every superclass. A reflection failure returns
     * defaultValue, and the differing -1 and 0 defaults keep two failures from matching.
     */
    private fun countInstanceFields(type: Class<*>, defaultValue: Int): Int {
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)
        return try {
            var cls: Class<*>? = type
            var total = 0
            while (cls != null) {
                total += cls.declaredFields.count { !Modifier.isStatic(it.modifiers) }
                cls = cls.superclass
            }
            total
        } catch (_: Throwable) {
            defaultValue
        }
    }

    private val cacheLock = ReentrantReadWriteLock()
    private val factoryCache = WeakHashMap<Class<out Throwable>, (Throwable) -> Throwable?>()

    fun <E : Throwable> wrapException(exception: E, cause: Throwable): E? {
        if (exception is CopyableThrowable<*>) {
            return try {
                exception.createCopy() as? E
            } catch (_: Throwable) {
                null
            }
        }
        var factory = cacheLock.read { factoryCache[exception.javaClass] }

        if (factory != null) return factory(cause) as? E

        // A class whose field total differs from Throwable's, for example one adding a single
        // field, is cached as unsupported and yields null.
        if (instanceFieldCount != countInstanceFields(exception.javaClass, 0)) {
            cacheLock.write { factoryCache[exception.javaClass] = { null } }
            return null
        }
        // Constructors with the most parameters are tried first
        factory = exception.javaClass.constructors.sortedByDescending {
            it.parameterTypes.size
        }.firstNotNullOfOrNull { constructor ->
            when (constructor.parameterTypes.size) {
                0 -> NoArgsFactory(constructor)
                1 -> when (constructor.parameterTypes[0]) {
                    Throwable::class.java -> CauseFactory(constructor)
                    String::class.java -> MessageFactory(constructor)
                    else -> null
                }

                2 -> if (constructor.parameterTypes[0] == String::class.java && constructor.parameterTypes[1] == Throwable::class.java) {
                    ThrowableFactory(constructor)
                } else null

                else -> null
            }
        }
        // A failed search is cached as well, so the scan never repeats for that class.
        cacheLock.write { factoryCache[exception.javaClass] = factory ?: { null } }
        return factory?.invoke(cause) as? E
    }
}
