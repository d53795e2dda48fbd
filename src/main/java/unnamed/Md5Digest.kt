/*
 * Computes an MD5 hash as a HashDigest subclass. processChunk folds each 64-byte chunk into four
 * state words, padding supplies the tail bytes plus the bit length, and writeDigest emits the
 * state. reset must run before hashing new input, which the init block does once.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sin

/**
 * MD5 digest implementation.
 */
class Md5Digest : HashDigest() {
    private val state = IntArray(4)
    private val previousState = IntArray(4)
    private val words = IntArray(16)

    init {
        reset()
    }

    override fun padding(length: Long): ByteArray {
        // With a blockSize of 64, length 3 gives 1 block and 61 padding bytes. Length 56 gives 2
        // blocks and 72 bytes, since the marker and the 8-byte length no longer fit.
        val blocks = (length + Long.SIZE_BYTES) / blockSize + 1
        val bits = Long.SIZE_BYTES * length
        val paddingSize = (blocks * blockSize - length).toInt()
        val padding = ByteArray(paddingSize)
        padding[0] = 0x80.toByte()
        for (i in 0..<Long.SIZE_BYTES) {
            // Writes the bit count least significant byte first into the last eight bytes.
            padding[paddingSize - Long.SIZE_BYTES + i] = bits.ushr(i * Byte.SIZE_BITS).toByte()
        }
        return padding
    }

    override fun reset() {
        state[0] = 0x67452301
        state[1] = 0xefcdab89.toInt()
        state[2] = 0x98badcfe.toInt()
        state[3] = 0x10325476
    }

    override fun processChunk(chunk: ByteArray) {
        for (i in 0..<64) {
            val index = i ushr 2
            // Shifts each byte in from the top, so after four bytes the first one ends in the low
            // bits, giving little-endian words.
            words[index] = chunk[i].toInt() shl 24 or (words[index] ushr 8)
        }
        for (i in state.indices) {
            previousState[i] = state[i]
        }
        for (i in 0..<64) {
            val function = when (i / 16) {
                0 -> (state[1] and state[2]) or (state[1].inv() and state[3])
                1 -> (state[1] and state[3]) or (state[2] and state[3].inv())
                2 -> state[1] xor state[2] xor state[3]
                3 -> state[2] xor (state[1] or state[3].inv())
                else -> 0
            }
            val index = when (i / 16) {
                0 -> i
                1 -> (5 * i + 1) and 15
                2 -> (3 * i + 5) and 15
                3 -> (7 * i) and 15
                else -> 0
            }
            val temp = state[1]
            val total = state[0] + function + words[index] + SINE_TABLE[i]
            // Each group of 16 steps uses its own row of four shifts, cycled by i % 4.
            val rotations = SHIFTS[i / 16 * 4 + i % 4]
            state[0] = state[3]
            state[3] = state[2]
            state[2] = state[1]
            state[1] = temp + (total shl rotations or (total ushr (Int.SIZE_BITS - rotations)))
        }
        for (i in state.indices) {
            state[i] += previousState[i]
        }
    }

    override fun writeDigest(output: ByteArray) {
        for (i in 0..<4 * Int.SIZE_BYTES) {
            output[i] = state[i / Int.SIZE_BYTES].ushr(i % Int.SIZE_BYTES * Byte.SIZE_BITS).toByte()
        }
    }

    companion object : HashDigestFactory(
        {
            Md5Digest()
        }
    ) {
        val SHIFTS = intArrayOf(7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21)
        val SINE_TABLE = IntArray(64) { i -> (abs(sin((i + 1).toDouble())) * (1L shl Int.SIZE_BITS)).toLong().toInt() }
    }
}
