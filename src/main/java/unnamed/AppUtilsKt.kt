/*
 * Extension helpers for Android views and fragments, duration formatting, chunked byte and charset
 * I/O, ZigZag decoding, JSON number parsing and fixed colors. The I/O helpers work chunk by chunk:
 * readFully drains packet heads into a ByteBuffer, decodeToString walks input heads and then
 * flushes the decoder, and encodeInto fills output heads before writing the encoder's completion
 * bytes. encodeToBuffer builds a packet through encodeInto and closes the builder if encoding
 * throws. The other helpers stand alone.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.order_wishes.wishes.OrderWishesMenu
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.time.Duration
import java.util.Collections

/**
 * Checks the sides in the order left, top, right, bottom; with left null and top 4 it returns 4,
 * and 0 when all four are null.
 */
fun Padding.firstNonNull(): Int {
    return listOfNotNull(left, top, right, bottom).firstOrNull() ?: 0
}

/**
 * Below API 23 this returns false without any check.
 */
fun Activity.hasPermission (permission: String): Boolean { return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PermissionCompat.Api23.check(this, permission) else false }

val Activity.contentView: ViewGroup get() {
    return findViewById<FrameLayout>(android.R.id.content)
}

/**
 * Truncates to whole minutes, then to whole hours: 7265 s gives 121 min, then 2 h.
 */
val Duration.hours: Int get() = (seconds / 60).toInt() / 60

/**
 * Counts total minutes, not minutes within the hour, so for 7265 s "mm:ss" gives "121:05".
 */
val Duration.minutes: Int get() = (seconds / 60).toInt()

/**
 * For 3725 s, "H:mm:ss" gives hours 1, minutes 62 % 60 = 2 and seconds 3725 - 62*60 = 5, so
 * "1:02:05". Any other format string falls back to Duration.toString().
 */
fun Duration.formatDuration(format: String): String {
    return when (format) {
        "H:mm:ss" -> String.format("%d:%02d:%02d", hours, (seconds / 60).toInt() % 60, seconds - (seconds / 60).toInt() * 60)
        "HH:mm:ss" -> String.format("%02d:%02d:%02d", hours, (seconds / 60).toInt() % 60, seconds - (seconds / 60).toInt() * 60)
        "mm:ss" -> String.format("%02d:%02d", minutes, seconds - (seconds / 60).toInt() * 60)
        else -> toString()
    }
}

/**
 * requireActivity throws when the fragment is not attached.
 */
fun Fragment.resolveColor (color: Int) = ColorCompat.getColor(requireActivity(), color)

/**
 * Returns the number of bytes copied, which equals the buffer's initial remaining(). With 10 bytes
 * wanted and heads of 6 and 8 bytes, the first head is copied whole and released, then 4 bytes
 * come from the second, and the result is 10.
 */
fun ByteReadPacket.readFully(buffer: ByteBuffer): Int {
    var position = 0
    while (buffer.hasRemaining()) {
        val chunkBuffer = takeHead() ?: break
        val remaining = buffer.remaining()
        val available = chunkBuffer.writePosition - chunkBuffer.readPosition
        when {
            remaining < available -> {
                copyChunk(chunkBuffer = chunkBuffer, buffer = buffer, length = remaining)
                // Only part of this head was used, so the head position follows its read position
                // and the rest stays in the packet.
                headPosition = chunkBuffer.readPosition
                position += remaining
                break
            }
            else -> {
                // This branch also handles remaining == available, so an exactly consumed head is
                // released, not kept.
                copyChunk(chunkBuffer = chunkBuffer, buffer = buffer, length = available)
                releaseHead(headBuffer = chunkBuffer)
                position += available
            }
        }
    }

    // An exhausted packet with space still left in the buffer throws, so a partial fill is never
    // returned.
    if (buffer.hasRemaining()) {
        throw EOFException("Not enough data in packet to fill buffer: ${buffer.remaining()} more bytes required")
    }

    return position
}

// Decodes at most max chars from the input, chunk by chunk, then flushes the decoder
fun CharsetDecoder.decodeToString(input: Input, max: Int): String {
    // Sizes the builder to at most max. A packet's exact remaining count is used, while other
    // inputs get at least 16; max 100 and a 40-byte packet give 40.
    val capacity = minOf(max.toLong(), if (input is ByteReadPacket) input.remaining else maxOf(input.remaining, 16L)).toInt()
    val builder = StringBuilder(capacity)
    val charBuffer = CharBuffer.allocate(8192)
    var copied = 0

    // A null head means there are no bytes, so only the decoder flush below runs.
    val first = input.prepareReadFirstHead(1)
    if (first != null) {
        var current: ChunkBuffer = first
        var size = 1
        var readSize = 1
        var release = true
        try {
            while (true) {
                var remaining = current.writePosition - current.readPosition
                // size is the smallest contiguous byte count the decoder needs next.
                if (remaining >= size) {
                    val left = max - copied
                    if (left == 0) {
                        size = 0
                    } else {
                        val bytes = current.memory.sliceSafe(current.readPosition, remaining)
                        charBuffer.clear()
                        // Limiting the char buffer to left keeps the total at or below max.
                        if (left < 8192) {
                            charBuffer.limit(left)
                        }
                        val result = decode(bytes, charBuffer, false)
                        charBuffer.flip()
                        copied += charBuffer.remaining()
                        builder.append(charBuffer)
                        if (result.isMalformed || result.isUnmappable) {
                            result.throwExceptionWrapped()
                        }
                        // An incomplete multi-byte sequence needs a bigger contiguous read
                        readSize = if (result.isUnderflow && bytes.hasRemaining()) readSize + 1 else 1
                        // discardExact below relies on position() counting the bytes the decoder
                        // consumed from this head.
                        check(bytes.limit() == remaining) { "Buffer's limit change is not allowed" }
                        current.discardExact(bytes.position())
                        size = readSize
                    }
                    remaining = current.writePosition - current.readPosition
                }
                // Ownership of current passes to the input while the next head is fetched, so
                // finally must not complete it again.
                release = false
                val next = when {
                    remaining == 0 -> input.prepareReadNextHead(current)
                    // Keeps decoding the same head while it still holds size bytes; otherwise the
                    // head is completed and a contiguous run of size bytes is requested.
                    remaining >= size && current.capacity - current.limit >= 8 -> current
                    else -> {
                        input.completeReadHead(current)
                        input.prepareReadFirstHead(size)
                    }
                }
                if (next == null) break
                current = next
                release = true
                // size 0 means max was reached.
                if (size <= 0) break
            }
        } finally {
            if (release) {
                input.completeReadHead(current)
            }
        }
    }

    // Decodes with endOfInput true on an empty buffer to drain buffered state, repeating while the
    // output overflows and stopping at max.
    do {
        charBuffer.clear()
        val left = max - copied
        if (left == 0) break
        if (left < 8192) {
            charBuffer.limit(left)
        }
        val result = decode(EmptyByteBuffer, charBuffer, true)
        charBuffer.flip()
        copied += charBuffer.remaining()
        builder.append(charBuffer)
        if (result.isUnmappable || result.isMalformed) {
            result.throwExceptionWrapped()
        }
    } while (result.isOverflow)

    return builder.toString()
}

fun CharsetEncoder.encodeToBuffer (input: CharSequence, startIndex: Int, endIndex: Int): ByteReadPacket {
    val builder = BytePacketBuilder()
    try {
        encodeInto(builder, input, startIndex, endIndex)
        return builder.build()
    } catch (e: Throwable) {
        // The builder is closed before rethrowing, so no partly built packet is left open.
        builder.close()
        throw e
    }
}

// Encodes the chars into the output and returns the number of bytes written
fun CharsetEncoder.encodeInto(dst: Output, input: CharSequence, startIndex: Int, endIndex: Int): Int {
    // An empty or reversed range writes nothing, not even completion bytes.
    if (startIndex >= endIndex) {
        return 0
    }
    var start = startIndex
    var bytesWritten = 0
    var buffer = dst.prepareWriteHead(1, null)
    try {
        while (true) {
            val before = buffer.limit - buffer.writePosition
            val charsRead = encodeImpl(input, start, endIndex, buffer)
            check(charsRead >= 0)
            start += charsRead
            // Bytes written are measured as the drop in free space in the head.
            bytesWritten += before - (buffer.limit - buffer.writePosition)
            // Ask for more room when nothing fitted into the current chunk
            val size = when {
                start >= endIndex -> 0
                charsRead == 0 -> 8
                else -> 1
            }
            if (size <= 0) break
            buffer = dst.prepareWriteHead(size, buffer)
        }
    } finally {
        dst.afterHeadWrite()
    }

    // Calls encodeComplete with fresh heads until it reports done; attempts becomes 0 only then.
    var tail = dst.prepareWriteHead(1, null)
    var attempts = 1
    var tailBytes = 0
    try {
        while (true) {
            val before = tail.limit - tail.writePosition
            attempts = if (encodeComplete(tail)) 0 else attempts + 1
            tailBytes += before - (tail.limit - tail.writePosition)
            if (attempts <= 0) break
            tail = dst.prepareWriteHead(1, tail)
        }
    } finally {
        dst.afterHeadWrite()
    }
    return bytesWritten + tailBytes
}

/**
 * ByteBuffer.wrap shares the array rather than copying it.
 */
fun wrapBytes(content: ByteArray): ByteReadChannel { return ByteBufferChannel(ByteBuffer.wrap(content, 0, content.size)) }

/**
 * Returns silently when the fragment has no activity.
 */
fun Fragment.showToast(text: String?) { ToastUtils.show(activity ?: return, text) }

val RecyclerView.ViewHolder.context: Context get() = itemView.context

/**
 * The safe cast gives null when the holder found is not a T.
 */
inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.findViewHolderAt(position: Int): T? {
    return G(position) as? T
}

/**
 * This is a read-only view, so later changes to the original set show through it.
 */
fun <T> Set<T>.toUnmodifiableSet(): Set<T> = Collections.unmodifiableSet(this)

// ZigZag decoding of a signed value
fun Int.decodeZigZagInt(): Int {
   // 3 gives 1 xor -1 = -2 and 4 gives 2 xor 0 = 2.
   return this ushr 1 xor -(this and 1)
}

fun Long.decodeZigZagLong(): Long {
   // 5L gives 2 xor -1 = -3.
   return this ushr 1 xor -(this and 1L)
}

fun kotlinx.serialization.json.JsonElement.jsonToDouble(): Double? {
   // Arrays and objects give null. The string primitive "2.5" parses to 2.5 just as the number
   // does.
   return (this as? kotlinx.serialization.json.JsonPrimitive)?.content?.toDoubleOrNull()
}

fun kotlinx.serialization.json.JsonElement?.jsonToInt(): Int? {
   // Accepts a null receiver. A value such as "3.0" gives null, since toIntOrNull accepts only
   // whole numbers.
   return (this as? kotlinx.serialization.json.JsonPrimitive)?.content?.toIntOrNull()
}

fun kotlinx.serialization.json.JsonElement.requireDouble(): Double {
   return this.jsonToDouble() ?: throw NumberFormatException("Invalid $this value for converting to double")
}

internal inline fun <T> Fragment.argument(key: String, default: T): ArgumentDelegate<T> {
   return FragmentArgument(key, default)
}

internal inline fun Fragment.stringArgument(key: String?): ArgumentDelegate<String> {
   return StringArgument(key)
}

val Fragment.wishesViewModel get(): StoreHolder2 {
    // Prefers the ViewModel scoped to the first OrderWishesMenu fragment in the activity, so
    // callers under that activity get its instance; without one, this fragment's own scope is
    // used.
    return requireActivity().supportFragmentManager.fragments.find { fragment -> fragment is OrderWishesMenu }?.let { fragment -> ViewModelProvider(fragment).get(StoreHolder2::class.java) } ?: ViewModelProvider(this).get(StoreHolder2::class.java)
}

/**
 * The hex literal exceeds Int range, so colorFromArgb receives a Long.
 */
fun lightGrayColor(): Color = colorFromArgb(0xFFF5F5F5)

fun orangeColor(): Color = colorFromArgb(0xFFFF9800)
