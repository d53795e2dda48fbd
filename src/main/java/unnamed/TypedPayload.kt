/*
 * Wraps one untyped payload whose runtime type depends on which constructor ran, paired with a
 * kind code, and implements several callback interfaces whose methods cast that payload to the
 * type they expect. Kind 4 holds a one-count latch released by onFailure or onResult, kind 7 a
 * concurrent queue emptied by drainQueue, kind 6 a settings cache read back as JSON, kind 9 a JSON
 * document, and kind 10 a two-cell PlayCoreLogger grid. Other payloads are float rows, a
 * PendingIntent, a SettingsRequest, a ReportFileManager or a breadcrumb sink. Each method casts
 * without checking kind, so calling one that does not match the stored payload throws
 * ClassCastException.
 */
package unnamed

import android.app.PendingIntent
import android.os.Bundle
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import org.json.JSONObject

/** Generic stored bundle of a value plus a type marker. */
class TypedPayload : FailureListener, AnalyticsEventListener2,
    BreadcrumbSinkRegistrar, ResultHandler, Dispatchable {
    /**
     * Mutable so setBreadcrumbSink can replace the payload after construction; its concrete type
     * matches kind only by convention.
     */
    @JvmField
    var payload: Any?
    @JvmField
    val kind: Int

    /** Kind selects live behavior via when dispatch; marker never read. */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") marker: ConfigMarker) {
        // The payload starts null, so onAnalyticsEvent drops events until setBreadcrumbSink stores
        // a sink.
        this.kind = kind
        payload = null
    }

    /** Reference variant. */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        payload = value
    }

    /** Latch variant (kind 4). */
    constructor(viewFinder: ViewFinder) {
        kind = 4
        // A count of one means a single onFailure call, or an onResult call outside kind 3,
        // releases every waiter.
        payload = CountDownLatch(1)
    }

    /** Document variant (kind 9). */
    constructor(jsonDocument: JsonDocument) {
        kind = 9
        payload = jsonDocument
    }

    /** Concurrent queue variant (kind 7). */
    constructor() {
        kind = 7
        // Starts empty; drainQueue is the reader that removes elements.
        payload = ConcurrentLinkedQueue<Any>()
    }

    /** Settings cache file variant (kind 6). */
    constructor(assetProvider: AssetProvider) {
        kind = 6
        // The payload is whatever readAsset returns, and readCachedSettings later casts it to
        // File.
        payload = assetProvider.readAsset("com.crashlytics.settings.json")
    }

    /** Two-cell blank grid (kind 10). */
    constructor(kind: Int) {
        this.kind = 10
        payload = Array<PlayCoreLogger>(2) { PlayCoreLogger(-1) }
    }

    /** Two-cell value grid (kind 10). */
    constructor(kind: Int, unsetA: Int, unsetB: Int) {
        this.kind = 10
        payload = Array<PlayCoreLogger>(2) { PlayCoreLogger(-1, -1, -1) }
    }

    /** Two-cell grid with the selected cell filled (kind 10). */
    constructor(row: Int, value: Int, column: Int, extra: Int) {
        this.kind = 10
        payload = Array(2) { PlayCoreLogger(-1, -1, -1) }
        // The row argument picks cell 0 or 1. For example, row=1, column=5, extra=7 writes [1, 5,
        // 7] into the first three slots of cell 1 and leaves cell 0 at its initial values.
        val data = (payload as Array<PlayCoreLogger>)[row].data as IntArray
        data[0] = 1
        data[1] = column
        data[2] = extra
    }

    /** Deep copy of another two-cell grid (kind 10). */
    constructor(other: TypedPayload) {
        kind = 10
        // Each cell is built through PlayCoreLogger's copy constructor, so other must hold a
        // kind-10 grid with at least two cells.
        payload = Array(2) { PlayCoreLogger((other.payload as Array<PlayCoreLogger>)[it]) }
    }

    /** N-row float matrix when kind != 10, else a two-cell grid with one cell set. */
    constructor(rows: Int, cols: Int, kind: Int, unused: ConfigMarker) {
        this.kind = kind
        // Only kind 10 treats rows as a cell index and cols as the value stored at entry 0. Any
        // other kind builds rows FloatRow objects of width cols, so rows=3 and cols=4 gives a 3x4
        // matrix used by setFloat, getFloat and getRow.
        payload = when (kind) {
            10 -> {
                val grid = Array<PlayCoreLogger>(2) { PlayCoreLogger(-1) }
                grid[rows].setEntry(0, cols)
                grid
            }
            else -> Array(rows) { FloatRow(cols) }
        }
    }

    override fun onFailure(e: Exception) {
        // Releases the same latch that onResult counts down for latch kinds.
        val latch = payload as CountDownLatch
        latch.countDown()
    }

    override fun onAnalyticsEvent(origin: String, params: Bundle) {
        // The sink is null until setBreadcrumbSink runs; until then the event is silently dropped.
        val sink = payload as BreadcrumbSink?
        if (sink != null) {
            try {
                // A JSONException from eventToJson is logged as a warning, and that event is not
                // recorded.
                sink.record("\$A\$:" + eventToJson(origin, params))
            } catch (jsonException: JSONException) {
                Log.w(LOG_TAG, "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun setBreadcrumbSink(sink: BreadcrumbSink) {
        // This overwrites whatever the constructor stored, so the grid, queue or latch accessors
        // no longer see their original payload.
        payload = sink
        Log.isLoggable(LOG_TAG, Log.DEBUG)
    }

    /** Drain current contents into a new list; errors are logged at error level. */
    fun drainQueue(): List<Any?> {
        // The capacity comes from a size snapshot. Producers may still add elements, and the loop
        // keeps polling until it finds the queue empty.
        val drained = ArrayList<Any?>((payload as Queue<*>).size)
        try {
            val queue = payload as Queue<Any?>
            while (true) {
                // The elvis break stops at the first null poll, which means the queue was empty,
                // since ConcurrentLinkedQueue never holds nulls.
                drained.add(queue.poll() ?: break)
            }
        } catch (ex: Exception) {
            // If draining fails, whatever was already added is returned. The queue may
            // then keep its remaining elements.
            Log.e("ConcurrentQueue", ex.toString())
        }
        return drained
    }

    override fun startRequest(client: Any, listener: Any) {
        when (kind) {
            // In kind 1 the payload is a PendingIntent. The location service is connected before a
            // LocationUpdateRequest is sent, and its outcome reaches the TaskSource through
            // TaskCallback.
            1 -> {
                val intent = payload as PendingIntent
                val apiClient = client as ApiClient
                val taskSource = listener as TaskSource
                val sourceCallback = TaskCallback(taskSource)
                val helper = apiClient.locationHelper
                helper.serviceProvider.client.connect()
                helper.serviceProvider.service().sendUpdate(LocationUpdateRequest(2, null, null, intent, null, sourceCallback))
                return
            }
            else -> {
                // Every other kind reads the payload as a nullable SettingsRequest. The client
                // connects before the check and the settings call, and the result reaches the
                // TaskSource through SettingsResultListener wrapping SettingsResultCallback.
                val settings = payload as SettingsRequest?
                val apiClient: BaseClient = client as ApiClient
                val taskSource = listener as TaskSource
                val settingsCallback = SettingsResultCallback(taskSource)
                apiClient.connect()
                xr3.b(settings != null, "locationSettingsRequest can't be null nor empty.")
                val resultCallback = SettingsResultListener(settingsCallback)
                (apiClient.getService() as SettingsService2).requestLocationSettings(settings, resultCallback)
                return
            }
        }
    }

    fun countUnset(): Int {
        val grid = payload as Array<PlayCoreLogger>
        // Counts the cells for which isAllUnset is false, giving 0, 1 or 2.
        return (if (!grid[0].isAllUnset()) 1 else 0) + (if (!grid[1].isAllUnset()) 1 else 0)
    }

    fun firstValue(column: Int): Int {
        val grid = payload as Array<PlayCoreLogger>
        val data = grid[column].data as IntArray
        // Empty data yields -1, the same value used for unset entries.
        if (data.isNotEmpty()) return data[0]
        return -1
    }

    fun valueAt(column: Int, index: Int): Int {
        val grid = payload as Array<PlayCoreLogger>
        val data = grid[column].data as IntArray
        // An index past the end returns -1 rather than throwing, but a negative index still
        // throws.
        if (index < data.size) return data[index]
        return -1
    }

    /** Kind 3 deletes files whose name is absent from the given list; otherwise releases the latch. */
    fun onResult(result: Any?) {
        when (kind) {
            3 -> {
                // In kind 3 a file is deleted only when its name is absent from result and its
                // session differs from limiter.count(). For example, with names [a] and files a
                // and b, where b is in the current session, nothing is deleted.
                val fm = payload as ReportFileManager
                val names = result as List<*>
                val currentSession = fm.limiter.count()
                val sessionFiles = fm.openFiles() as ArrayList<File>
                for (file in sessionFiles) {
                    if (!names.contains(file.name) && ReportFileManager.sessionOf(file, true) != currentSession) {
                        ReportFileManager.delete(file)
                    }
                }
                return
            }
            else -> {
                // Releases waiters blocked on the latch created by the kind-4 constructor.
                val latch = payload as CountDownLatch
                latch.countDown()
                return
            }
        }
    }

    /** Read cached settings file; returns null on missing, failure, or error. */
    fun readCachedSettings(): JSONObject? {
        Log.isLoggable(LOG_TAG, Log.DEBUG)
        var stream: FileInputStream? = null
        try {
            val cacheFile = payload as File
            // A missing file is the normal no-cache case, so it returns null without logging an
            // error.
            if (!cacheFile.exists()) {
                Log.isLoggable(LOG_TAG, Log.VERBOSE)
                return null
            }
            stream = FileInputStream(cacheFile)
            // Malformed JSON is caught here and returns null. The outer catch covers failures in
            // opening the stream, and finally closes the stream on every path, even when it is
            // still null.
            return try {
                JSONObject(StreamUtils.readText(stream))
            } catch (parseException: Exception) {
                Log.e(LOG_TAG, "Failed to fetch cached settings", parseException)
                null
            }
        } catch (outerException: Exception) {
            Log.e(LOG_TAG, "Failed to fetch cached settings", outerException)
            return null
        } finally {
            StreamUtils.closeSafely(stream, "Error while closing settings cache file.")
        }
    }

    fun setFloat(row: Int, col: Int, value: Float) {
        // Rows come from the float-matrix constructor, and a col beyond the row width throws.
        val elem: Array<FloatRow> = payload as Array<FloatRow>
        (elem[row].values as Array<Float>)[col] = value
    }

    fun fillRow(column: Int, value: Int) {
        // Overwrites every slot of one cell; for example, fillRow(0, -1) sets every entry of cell
        // 0 to -1.
        for (index in ((payload as Array<PlayCoreLogger>)[column].data as IntArray).indices) {
            val intArray: IntArray = ((payload as Array<PlayCoreLogger>)[column].data as IntArray)
            intArray[index] = value
        }
    }

    override fun toString(): String {
        when (kind) {
            9 -> return (payload as JsonDocument).text()
            10 -> {
                val sb = StringBuffer()
                // Cells are read as nullable so a null cell is skipped, giving output shaped like
                // "A:<cell0> B:<cell1>".
                val grid = payload as Array<PlayCoreLogger?>
                if (grid[0] != null) {
                    sb.append("A:")
                    sb.append(grid[0].toString())
                }
                if (grid[1] != null) {
                    sb.append(" B:")
                    sb.append(grid[1].toString())
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    fun getFloat(row: Int, col: Int): Float {
        val elems: Array<FloatRow> = payload as Array<FloatRow>
        return elems[row].get(col)
    }

    fun getRow(row: Int): FloatRow {
        val elems = payload as Array<FloatRow>
        return elems[row]
    }

    fun anyFull(): Boolean {
        val grid = payload as Array<PlayCoreLogger>
        // True when either cell reports hasSecondEntry.
        return grid[0].hasSecondEntry() || grid[1].hasSecondEntry()
    }

    fun setFirstRow(row: Int, col: Int) {
        val grid = payload as Array<PlayCoreLogger>
        // Same effect as setRowRange(row, 0, col).
        grid[row].setEntry(0, col)
    }

    fun setRowRange(row: Int, col: Int, index: Int) {
        val grid = payload as Array<PlayCoreLogger>
        grid[row].setEntry(col, index)
    }

    companion object {
        private const val LOG_TAG = "FirebaseCrashlytics"

        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(name: String, bundle: Bundle): String {
            val params = JSONObject()
            // Every bundle key becomes a field of params. The result nests them under the event
            // name, as {"name":..., "parameters":{...}}.
            for (key in bundle.keySet()) {
                params.put(key, bundle.get(key))
            }
            val payload = JSONObject()
            payload.put("name", name)
            payload.put("parameters", params)
            return payload.toString()
        }
    }
}
