package unnamed

import kotlin.random.Random

/**
 * A Random that draws every value from the calling thread's own java.util.Random, so one instance
 * can be shared between threads.
 */
class FallbackThreadLocalRandom : Random() {
    private val perThread = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    private val impl: java.util.Random
        get() = perThread.get()!!

    /** The upper [bitCount] bits of a random int (0 when bitCount is 0). */
    override fun nextBits(bitCount: Int): Int =
        impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = impl.nextInt()

    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    override fun nextDouble(): Double = impl.nextDouble()

    override fun nextFloat(): Float = impl.nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { impl.nextBytes(it) }
}
