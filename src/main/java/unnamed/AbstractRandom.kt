/*
 * Backs Kotlin's Random with a java.util.Random fetched from the subclass on every call,
 * forwarding int, bounded-int and double draws.
 */
package unnamed

import kotlin.random.Random

abstract class AbstractRandom : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    override fun nextInt(bound: Int): Int {
        return getRandom().nextInt(bound)
    }

    override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }
}
