/*
 * Multi-purpose holder whose kind and data depend on the constructor used: a Parcel reader over
 * Base64 bytes, a process tag used as a log prefix, an int array of -1 slots, an empty list, or a
 * caller-supplied object for resolve. Each method casts data to the type it needs, so calling one
 * on the wrong kind throws ClassCastException. It also sends a one-way binder request in execute
 * and formats "PlayCore" log lines through formatLogMessage.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.util.Collections
import java.util.IllegalFormatException
import java.util.Locale

class PlayCoreLogger : FailureListener, ValueSupplier, InstanceProvider {
    /**
     * The runtime type of data follows kind: Parcel, String, IntArray, ArrayList, or whatever the
     * first constructor received.
     */
    private var data: Any? = null
    val kind: Int

    /**
     * resolve picks its branch from kind, so KIND_CONFIG_QUERY needs a ConfigContentLoader here
     * and any other kind needs a ContextProvider.
     */
    constructor(data: Any?, kind: Int) {
        this.kind = kind
        this.data = data
    }

    constructor(shouldBe: String, kind: Int) {
        this.kind = kind
        // Every kind except KIND_PROCESS_TAG reads shouldBe as Base64 of marshalled Parcel bytes.
        // Rewinding to position 0 lets the read methods start at the first value.
        if (this.kind != KIND_PROCESS_TAG) {
            data = Parcel.obtain()
            val unpacked = Base64.decode(shouldBe, Base64.DEFAULT)
            (data as Parcel).unmarshall(unpacked, 0, unpacked.size)
            (data as Parcel).setDataPosition(0)
        } else {
            val uid = android.os.Process.myUid()
            val pid = android.os.Process.myPid()
            // The result looks like "UID: [10123]  PID: [4567] " followed by shouldBe.
            var string = ("UID: ["
                    + uid + "]  PID: ["
                    + pid + "] ")
            if (shouldBe.isNotEmpty()) {
                string += shouldBe
            } else {
                string = String(string.toCharArray())
            }
            data = string
        }
    }

    constructor(i: Int) {
        kind = KIND_INT_ARRAY
        initArray(1)
        val pos = (data as IntArray)
        pos[0] = -1
    }

    /**
     * All three slots start at -1, the value isAllUnset treats as unset.
     */
    constructor(i: Int, i1: Int, i2: Int) {
        kind = KIND_INT_ARRAY
        initArray(3)
        val pos = (data as IntArray)
        pos[0] = -1
        pos[1] = -1
        pos[2] = -1
    }

    /**
     * Copies the other holder's slots one by one, so a later setEntry on either holder leaves the
     * other unchanged.
     */
    constructor(j: PlayCoreLogger) {
        kind = KIND_INT_ARRAY
        initArray((j.data as IntArray).size)

        var i = 0
        val count = (data as IntArray).size
        while (i < count) {
            val p = (data as IntArray)
            p[i] = (j.data as IntArray)[i]
            i++
        }
    }

    constructor() {
        kind = KIND_LIST
        this.data = ArrayList<Any>()
    }

    override fun toString(): String {
        // A three-slot holder prints slot 1, then 0, then 2 as hex colors, and a one-slot holder
        // prints only slot 0. Other kinds use Object's toString.
        if (kind == KIND_INT_ARRAY) {
            val buffer = StringBuffer()
            if ((data as IntArray).size > 1) {
                buffer.append(colorToHexString((data as IntArray)[1]))
            }
            buffer.append(colorToHexString((data as IntArray)[0]))
            if ((data as IntArray).size > 1) {
                buffer.append(colorToHexString((data as IntArray)[2]))
            }
            return buffer.toString()
        }
        return super.toString()
    }

    /**
     * Writes the interface token, a 1 marking a present payload, an empty RequestPayload and a
     * ResultCallbackBinder, which later reports to taskSource, then sends transaction code 1.
     */
    override fun execute(dataBaseVersion: Any, queryCount: Any) {
        val localPlaceStorageListener = dataBaseVersion as RemoteClient

        val taskSource = queryCount as TaskSource
        val remoteLogSender = localPlaceStorageListener.getService() as RemoteServiceProxy
        val logsData = RequestPayload(null, null)
        val response = ResultCallbackBinder(taskSource)

        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(remoteLogSender.descriptor)
        parcel.writeInt(1)
        logsData.writeToParcel(parcel, 0)
        parcel.writeStrongBinder(response)
        val reply = Parcel.obtain()
        try {
            remoteLogSender.remote.transact(1, parcel, reply, 0)
            // Rethrows any exception the remote side wrote into the reply. The finally block
            // recycles both parcels even when transact throws.
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    /**
     * Replaces data with a fresh array of the given size, with every slot set to -1.
     */
    fun initArray(size: Int) {
        data = IntArray(size)
        var i = 0
        val count = (data as IntArray).size
        while (i < count) {
            val p = (data as IntArray)
            p[i] = -1
            i++
        }
    }

    /**
     * Writes the raw value; a pos outside the array throws.
     */
    fun setEntry(pos: Int, array2: Int) = (data as IntArray).set(pos, array2)

    fun hasSecondEntry() = (data as IntArray).size > 1

    /**
     * Exchanges slots 1 and 2, which reverses the order of the outer two colors in toString. A
     * one-slot holder is left unchanged.
     */
    fun swapEntries() {
        (data as IntArray).run {
            if (this.size <= 1) {
                return
            }

            val tmp = this[1]
            this[1] = this[2]
            this[2] = tmp
        }
    }

    /**
     * An empty array also counts as all unset.
     */
    fun isAllUnset(): Boolean {
        var i = 0
        val size = (data as IntArray).size
        while (i < size) {
            if ((data as IntArray)[i] != -1) {
                return false
            }
            i++
        }
        return true
    }

    /**
     * Each log method needs the process-tag kind, because data is cast to String. It returns Log's
     * byte count, or 0 when that level is not loggable for "PlayCore".
     */
    fun logDebug(message: String, vararg format: Any?): Int {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            return Log.d("PlayCore", formatLogMessage(this.data as String, message, *format))
        }
        return 0
    }

    fun logError(message: String, vararg format: Any?): Int {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            return Log.e("PlayCore", formatLogMessage(this.data as String, message, *format))
        }
        return 0
    }

    fun logErrorWithCause(throwable: Throwable, message: String, vararg format: Any?): Int {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            return Log.e("PlayCore",
                    formatLogMessage(this.data as String, message, *format), throwable)
        }
        return 0
    }

    fun logInfo(message: String, vararg format: Any?): Int {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            return Log.i("PlayCore", formatLogMessage(this.data as String, message, *format))
        }
        return 0
    }

    fun logWarning(message: String, vararg format: Any?): Int {
        if (Log.isLoggable("PlayCore", Log.WARN)) {
            return Log.w("PlayCore", formatLogMessage(this.data as String, message, *format))
        }
        return 0
    }

    /**
     * For KIND_CONFIG_QUERY, reads key and value columns into a map. A null cursor or zero rows
     * give an immutable empty map, and duplicate keys keep the last row.
     */
    override fun resolve(): Any? {
        when (kind) {
            KIND_CONFIG_QUERY -> {
                val provider = data as ConfigContentLoader
                val cursor: Cursor? = provider.resolver.query(provider.uri, ConfigContentLoader.PROJECTION, null, null, null)
                if (cursor == null) {
                    return Collections.emptyMap<String, String>()
                }
                try {
                    val count = cursor.count
                    if (count == 0) {
                        return Collections.emptyMap<String, String>()
                    }
                    // Up to 256 rows use a SmallArrayMap sized to count. 300 rows would use a
                    // HashMap of capacity 300 with load factor 1.0, so all rows fit without a
                    // rehash.
                    val map: MutableMap<String, String?> = if (count <= 256) SmallArrayMap<String, String?>(count)
                    else HashMap<String, String?>(count, 1.0f)
                    while (cursor.moveToNext()) {
                        map[cursor.getString(0)] = cursor.getString(1)
                    }
                    return map
                } finally {
                    // The cursor is closed on every path once it has been obtained, including when
                    // reading throws.
                    cursor.close()
                }
            }
            else -> {
                // Any other kind must hold a ContextProvider, and its context is wrapped in
                // ContextBacked.
                val provider = (data as InstanceProvider) as ContextProvider
                val context: Context = provider.getContext()
                return ContextBacked(context)
            }
        }
    }

    /**
     * The Parcel readers consume values in the order they were written, so callers must keep that
     * sequence.
     */
    fun dataAvailable(): Int = (data as Parcel).dataAvail()

    fun readByte(): Byte = (data as Parcel).readByte()

    fun readPackedLong(): Long = (data as Parcel).readLong()

    fun readFloat(): Float = (data as Parcel).readFloat()

    // A tag byte of 1 or 2 selects a packed unit type; any other tag means unspecified.
    fun readUnitValue(): Long {
        // For tags other than 1 or 2, no float is read, so the next value stays unread.
        val tag = readByte()
        val unitType: Long = when (tag) {
            1.toByte() -> 4294967296L
            2.toByte() -> 8589934592L
            else -> 0L
        }
        if (MeasureUnitType.sameType(unitType, 0L)) {
            return MeasureUnit.Unspecified
        }
        return packMeasureUnit(unitType, readFloat())
    }

    companion object {
        // Kinds of data this holder carries.
        private const val KIND_LIST = 3
        private const val KIND_CONFIG_QUERY = 5
        private const val KIND_PROCESS_TAG = 7
        private const val KIND_INT_ARRAY = 9

        @JvmStatic
        fun formatLogMessage(prefix: String, message: String, vararg args: Any?): String {
            var formatted = message
            if (args.isNotEmpty()) {
                try {
                    formatted = String.format(Locale.US, formatted, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $formatted", e)
                    val joined = TextUtils.join(", ", args)
                    formatted = "$formatted [$joined]"
                }
            }
            return "$prefix : $formatted"
        }
    }
}
