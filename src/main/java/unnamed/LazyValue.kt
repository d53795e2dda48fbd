/*
 * Computes a value on first read and caches it in b, storing it with a compare-and-set so all
 * readers end up seeing one value. The initializer is not locked and can run on several threads at
 * once, but only the first result stored is kept and the others are discarded.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializer: (() -> T)?
    @Volatile private var b: Any? = UninitializedValue

    init {
        this.initializer = initializer
    }

    override val value: T
        get() {
            val current = b
            if (current !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }
            // initializer is null only after some thread has stored a value, so b is already set
            // when this branch is skipped.
            val typedValue = initializer
            if (typedValue != null) {
                val newValue = typedValue.invoke()
                while (true) {
                    if (VALUE_UPDATER.compareAndSet(this, UninitializedValue, newValue)) {
                        // Dropping the initializer lets whatever it captured be garbage collected.
                        this.initializer = null
                        return newValue
                    }
                    // retry only while no other thread has published a value yet
                    if (VALUE_UPDATER.get(this) !== UninitializedValue) {
                        break
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun toString(): String {
        return if (b !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
    }

    override fun isInitialized(): Boolean {
        return b !== UninitializedValue
    }

    private companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValue::class.java, Any::class.java, "b")
    }
}
