/*
 * Standalone helpers that share no state: each works only on its arguments and the objects reached
 * through them. They cover binder adaptation, a depth-first tree walk that tolerates node removal,
 * cancellation unwrapping, buffer and byte-array joining, duration conversion, constraint-edge
 * linking, URL part accessors, map camera setup, socket-backed sinks and sources, and a
 * three-point orientation test with an exact fallback. Helpers itself acts as both a binder
 * adapter and a value supplier.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import java.time.LocalDateTime
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.datetime.toJavaLocalDateTime
import telsanix.all.R

class Helpers : BinderAdapter, ValueSupplier {

    /**
     * A null binder gives null. A binder whose local interface is already an AssetModuleService is
     * returned directly, and any other binder is wrapped in AssetModuleServiceProxy.
     */
    override fun fromBinder(binder: IBinder?): Any? {
        val service: AssetModuleService?
        if (binder == null) {
            service = null
        } else {
            val local: IInterface? =
                binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService")
            service = if (local is AssetModuleService) local else AssetModuleServiceProxy(binder)
        }
        return service
    }

    /**
     * Builds a new value on every call by asking the located provider for its factory and calling
     * create on it.
     */
    override fun get(): Any? = ServiceLocator.provider.get().create()

    /**
     * PRIMARY and SECONDARY hold no state, so they behave the same and differ only by identity.
     */
    companion object {
        @JvmField
        val RESUME_TOKEN = NamedSymbol("RESUME_TOKEN")

        @JvmField
        val PRIMARY = Helpers()

        @JvmField
        val SECONDARY = Helpers()
    }
}

// Depth-first walk that calls enter before and leave after the children of each node
fun traverse(visitor: TreeVisitor, root: TreeNode) {
    Validation.notNull(root)
    var node: TreeNode = root
    var depth = 0
    while (true) {
        // The parent is read before enter so that a detach done by the visitor can be detected
        // afterwards.
        val parent = node.parent
        visitor.enter(node, depth)
        // The visitor detached the node; continue with whatever took its place
        if (parent != null && node.parent == null) {
            node = parent.childAt(node.siblingIndex)
        }
        // Descend into the first child; leave for this node is deferred until its subtree is done.
        if (node.childCount() > 0) {
            node = node.childAt(0)
            depth++
            continue
        }
        // Climb out of every ancestor whose subtree is finished, calling leave on the way up. For
        // root R with children A and B the calls are enter R, enter A, leave A, enter B, leave B,
        // leave R.
        while (node.nextSibling() == null && depth > 0) {
            visitor.leave(node, depth)
            node = node.parent!!
            depth--
        }
        visitor.leave(node, depth)
        // Stopping at root keeps the walk from moving on to root's own siblings.
        if (node === root) {
            break
        }
        // A missing sibling also ends the walk.
        node = node.nextSibling() ?: break
    }
}

fun unwrapCancellation(e: Throwable): Throwable {
    var current: Throwable? = e
    // Follows causes through nested CancellationExceptions and returns the first one that is not a
    // CancellationException. For example, a CancellationException caused by an IOException yields
    // the IOException.
    while (current is CancellationException) {
        // A self-referencing cause would loop forever, so the original throwable is returned
        // instead.
        if (current == current.cause) {
            return e
        }
        current = current.cause
    }
    // A chain made only of CancellationExceptions ends in null and also falls back to e.
    return current ?: e
}

/**
 * Moves up to maxSize readable bytes from other into buffer and returns how many were moved.
 */
fun appendBuffer(buffer: ByteChunk, other: ByteChunk, maxSize: Int): Int {
    val size = min(other.writePosition - other.readPosition, maxSize)
    val limit = buffer.limit
    val writePosition = buffer.writePosition
    val free = limit - writePosition
    // Space past limit up to capacity may be used, because capacity - limit + free equals capacity
    // - writePosition. Example: capacity 100, limit 90, write position 80 and size 15 give free 10
    // and room 20, so limit is raised to 100.
    if (free <= size) {
        val capacity = buffer.capacity
        if (capacity - limit + free < size) {
            throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
        }
        // When free equals size, the data ends exactly at limit, so limit stays where it is.
        if (writePosition + size - limit > 0) {
            buffer.limit = capacity
        }
    }
    // The copy, discard and commit run only after the space check, so a throw leaves both chunks
    // untouched.
    copyMemory(other.memory, buffer.memory, other.readPosition, size, writePosition)
    other.discard(size)
    buffer.commit(size)
    return size
}

fun DataSink.bufferedSink(): BufferedDataSink = BufferedSinkImpl(this)

fun DataSource.bufferedSource(): BufferedDataSource = BufferedSourceImpl(this)

/**
 * Codes from '~' upward map to 0, so CHAR_CODE_TABLE needs an entry for each code below 126.
 */
fun lookupCharCode(c: Char): Byte = if (c < '~') CHAR_CODE_TABLE[c.code] else 0

fun concat(arrays: Array<ByteArray>): ByteArray {
    var total = 0
    for (array in arrays) {
        total += array.size
    }
    // A single array is returned as is and not copied, so later writes to it show in the result.
    return when (arrays.size) {
        0 -> ByteArray(0)
        1 -> arrays[0]
        else -> {
            val buffer = ByteBuffer.allocate(total)
            for (array in arrays) {
                buffer.put(array)
            }
            buffer.array()
        }
    }
}

/**
 * TimeUnit.convert truncates when going to a coarser unit, so 1500 ms gives 1 s. It saturates at
 * Long.MIN_VALUE or Long.MAX_VALUE on overflow.
 */
fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/**
 * Same conversion as convertDuration, so overflow saturates here as well.
 */
fun convertDurationOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

fun ConstraintTargets.linkEdgesExcept(
    ref: LayoutReference,
    margins: Margins = Margins.DEFAULT,
    side: Side? = null,
) {
    // A null side excludes nothing, so all four edges get linked.
    linkEdges(ref, margins, if (side == null) emptyArray() else arrayOf(side))
}

// Links every edge to the matching edge of ref, except the excluded sides
fun ConstraintTargets.linkEdges(
    ref: LayoutReference,
    margins: Margins = Margins.DEFAULT,
    excluded: Array<Side>,
) {
    var skipStart = false
    var skipEnd = false
    var skipBottom = false
    var skipTop = false
    // Repeated sides in excluded are harmless; they only set the same flag again.
    for (side in excluded) {
        if (side == Side.START) {
            skipStart = true
        }
        if (side == Side.END) {
            skipEnd = true
        }
        if (side == Side.BOTTOM) {
            skipBottom = true
        }
        if (side == Side.TOP) {
            skipTop = true
        }
    }
    if (!skipStart) {
        // Start and end go through EdgeAlignable.Defaults, and bottom and top through
        // Alignable.Defaults. All four pass a gone margin of 0 and mask 4.
        EdgeAlignable.Defaults.applyOffset(start, ref.start, margins.startMargin(), 0.0f, 4, null)
    }
    if (!skipEnd) {
        EdgeAlignable.Defaults.applyOffset(end, ref.end, margins.endMargin(), 0.0f, 4, null)
    }
    if (!skipBottom) {
        // With mask 4, Alignable.Defaults.applyOffset keeps the margin as padding because the 2
        // bit is clear, and it uses 0 as the gone margin.
        Alignable.Defaults.applyOffset(bottom, ref.bottom, margins.bottomMargin(), 0.0f, 4, null)
    }
    if (!skipTop) {
        Alignable.Defaults.applyOffset(top, ref.top, margins.topMargin(), 0.0f, 4, null)
    }
}

/**
 * Builds the dialog's argument bundle: localized yes, no and title texts, plus flags asking for a
 * visible input that may not be empty and comes before the checkbox.
 */
fun YandexLikeAlertDialog.Companion.blockReasonDialogArgs(): Bundle {
    val bundle = Bundle(0)
    val localization = Localization
    val yes = localization.text("core", "yes")
    putEntry(bundle, "YES_TEXT" to yes)
    val no = localization.text("core", "no")
    putEntry(bundle, "NO_TEXT" to no)
    val title = Localization.text("driver-management-widget", "enterBlockReason")
    putEntry(bundle, "TITLE" to title)
    putEntry(bundle, "IS_INPUT_VISIBLE" to true)
    putEntry(bundle, "ALLOW_EMPTY_INPUT" to false)
    putEntry(bundle, "INPUT_BEFORE_CHECKBOX" to true)
    // The hint key is stored with a null value rather than left out.
    putEntry(bundle, "INPUT_HINT" to null)
    return bundle
}

val UrlParts.authority: String
    get() = buildString {
        append(userInfo)
        append(host)
        // Port 0 and the protocol's default port are left out; a port of 8080 against a default of
        // 80 appends ":8080".
        if (port != 0 && port != protocol.defaultPort) {
            append(":")
            append(port.toString())
        }
    }

fun Fragment.authorizedViewModel(): AuthorizedViewModel {
    // The ViewModel lives in that back stack entry's store, so every fragment resolving the same
    // entry gets the same instance.
    val owner = findNavigation(this).backStackEntry(R.id.authorized_nav_graph)
    return ViewModelProvider(owner).get(AuthorizedViewModel::class.java)
}

var UrlParts.encodedPath: String
    get() {
        val segments = pathSegments
        return when {
            // An empty segment list gives an empty string, while a single empty segment gives "/".
            // Segments ["", "a", "b"] join to "/a/b".
            segments.isEmpty() -> ""
            segments.size == 1 -> if (segments.single().isEmpty()) "/" else segments.single()
            else -> segments.joinToString("/")
        }
    }
    set(value) {
        setPathSegments(
            when {
                // Setting "/a/b" splits into ["", "a", "b"], which the getter turns back into
                // "/a/b". A blank value clears all segments.
                value.isBlank() -> emptyList()
                value == "/" -> ROOT_PATH
                else -> value.split('/').toMutableList()
            },
        )
    }

val UrlParts.userInfo: String
    get() = buildString {
        appendCredentials(this, user, password)
    }

fun GeoPoint.toMapsLatLng(): LatLng = LatLng(latitude, longitude)

/**
 * Returns 1, -1 or 0 from the sign of the determinant of p1 and p2 taken relative to q.
 */
fun orientationIndex(p1: Point2D, p2: Point2D, q: Point2D): Int {
    val x1 = p1.x
    val y1 = p1.y
    val x2 = p2.x
    val y2 = p2.y
    val x3 = q.x
    val y3 = q.y
    val detLeft = (x1 - x3) * (y2 - y3)
    val detRight = (x2 - x3) * (y1 - y3)
    val det = detLeft - detRight
    // Fast floating-point filter; 2 means the sign could not be decided safely
    var index = run {
        // If detLeft is zero or the two products differ in sign, no cancellation can occur and
        // det's sign is exact. For p1 (0,0), p2 (1,0) and q (0,1), detLeft is 0 and det = 0 -
        // 1*(-1) = 1.
        val detSum: Double
        if (detLeft > 0.0) {
            if (detRight <= 0.0) {
                return@run signumOf(det)
            }
            detSum = detLeft + detRight
        } else if (detLeft < 0.0) {
            if (detRight >= 0.0) {
                return@run signumOf(det)
            }
            detSum = -detLeft - detRight
        } else {
            return@run signumOf(det)
        }
        // With same-signed products, a det smaller than 1e-15 of their summed magnitude could be
        // rounding error, so 2 sends the call to the exact path.
        val errorBound = detSum * 1e-15
        if (!(det >= errorBound) && !(-det >= errorBound)) 2 else signumOf(det)
    }
    if (index > 1) {
        // Exact evaluation of the determinant in double-double arithmetic
        val dx1 = DoubleDouble(x2)
        dx1.add(-x1)
        val dy1 = DoubleDouble(y2)
        dy1.add(-y1)
        val dx2 = DoubleDouble(x3)
        dx2.add(-x2)
        val dy2 = DoubleDouble(y3)
        dy2.add(-y2)
        dx1.multiply(dy2)
        dy1.multiply(dx2)
        if (!dx1.isNaN()) {
            dx1.addParts(-dy1.hi, -dy1.lo)
        }
        // The sign of hi decides the result; lo decides only when hi is zero, and both being zero
        // gives 0.
        val hi = dx1.hi
        if (!(hi > 0.0)) {
            if (hi < 0.0) {
                return -1
            }
            val lo = dx1.lo
            if (!(lo > 0.0)) {
                if (!(lo < 0.0)) {
                    return 0
                }
                return -1
            }
        }
        // Reached when hi > 0, or when hi is zero and lo > 0.
        index = 1
    }
    return index
}

/**
 * True only when the error has a cause and its message contains "getsockname failed"; an error
 * without a cause never matches.
 */
fun isGetsocknameError(e: AssertionError): Boolean {
    var result = false
    if (e.cause != null) {
        val message = e.message
        if (message != null && message.contains("getsockname failed")) {
            result = true
        }
    }
    return result
}

/**
 * Collections.singletonMap gives an immutable one-entry map.
 */
fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> =
    Collections.singletonMap(pair.first, pair.second)

fun moveCamera(map: MapHandle, update: CameraMove, duration: Int) {
    // -1 means move without animation; any other duration, 0 included, is animated.
    if (duration != -1) {
        map.animateCamera(update, duration)
    } else {
        map.applyCamera(update)
    }
}

fun cameraPositionFor(
    map: MapHandle,
    target: GeoPoint,
    bearing: Double? = null,
    tilt: Double? = null,
): CameraPosition {
    val position = target.toMapsLatLng()
    // Zoom always comes from the current camera, while bearing and tilt come from it only when
    // their arguments are null.
    val zoom = map.cameraState().zoom.toFloat()
    val resolvedBearing = (bearing ?: map.cameraState().bearing).toFloat()
    val resolvedTilt = tilt ?: map.cameraState().tilt
    // CameraPosition takes target, zoom, tilt and bearing in that order, so tilt comes before
    // bearing.
    return CameraPosition(position, zoom, resolvedTilt.toFloat(), resolvedBearing)
}

@Throws(IOException::class)
fun socketSink(socket: Socket): DataSink {
    // Each call creates its own SocketTimeout, shared by the stream sink and the wrapper around
    // it.
    val timeout = SocketTimeout(socket)
    val sink = StreamSink(socket.getOutputStream(), timeout)
    return TimeoutSink(timeout, sink)
}

@Throws(IOException::class)
fun socketSource(socket: Socket): DataSource {
    // As with socketSink, the new SocketTimeout is shared by the stream source and its wrapper.
    val timeout = SocketTimeout(socket)
    val source = StreamSource(socket.getInputStream(), timeout)
    return TimeoutSource(timeout, source)
}

fun kotlinx.datetime.LocalDateTime.toJavaDateTime(): LocalDateTime = toJavaLocalDateTime()

fun LocalDateTime.toKotlinDateTime(): kotlinx.datetime.LocalDateTime = kotlinx.datetime.LocalDateTime(this)

fun <K, V> Map<K, V>.singleEntryMap(): Map<K, V> {
    // An empty map throws NoSuchElementException here. With several entries, only the first one
    // from the iterator is kept.
    val entry = entries.iterator().next()
    return java.util.Collections.singletonMap(entry.key, entry.value)
}

// Capacity that keeps the expected number of entries below a 0.75 load factor
fun hashMapCapacity(expectedSize: Int): Int {
    // Negative sizes pass through unchanged.
    var capacity = expectedSize
    if (capacity >= 0) {
        // Below 3 the size plus one is used, so 2 gives 3; otherwise the result is size / 0.75 +
        // 1, so 12 gives 17. From 2^30 up the result is Int.MAX_VALUE.
        capacity = if (capacity < 3) {
            capacity + 1
        } else if (capacity < 1073741824) {
            (capacity / 0.75f + 1.0f).toInt()
        } else {
            Int.MAX_VALUE
        }
    }
    return capacity
}
