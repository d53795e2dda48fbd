/*
 * Collects top-level helpers used across the app: accessors and a factory for GeoPoint variants,
 * ViewModels scoped to navigation graphs, fragment-result and Bundle builders, date formatting and
 * parsing, view layout and padding tweaks, GeoJSON bounding boxes, a string hash, byte and state
 * codecs, and an app-op permission check. The functions are stateless and independent of each
 * other. The only shared values are the two default objects created once when the file's class is
 * loaded and the AppSettings, AddressSettings and ModuleScopes objects that some helpers read or
 * write.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.Process
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController

import com.google.android.gms.location.LocationResult
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint

import java.io.Serializable
import java.time.format.DateTimeFormatter

import kotlin.math.roundToInt

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

import telsanix.all.R

@JvmField
public val primaryDefaults: PrimaryDefaults = PrimaryDefaults()

@JvmField
public val secondaryDefaults: SecondaryDefaults = SecondaryDefaults()

/**
 * The check is on the position kind, not on the subclass, so any GeoPoint whose position is
 * Organization yields its id.
 */
public fun GeoPoint.getOrganizationId(): Int? =
    if (position == GeoPoint.GeoPointKind.Organization) id else null

/**
 * Gives the id only when the position kind is All; every other kind yields null.
 */
public val GeoPoint.allTypeId: Int?
    get() = if (position == GeoPoint.GeoPointKind.All) id else null

/**
 * Only GeoAddress carries an entrance, so every other subtype yields null.
 */
public val GeoPoint.addressExtra: String?
    get() = when (this) {
        is GeoPoint.GeoAddress -> entrance
        else -> null
    }

/**
 * Returns the city for the three street-based subtypes; GeoPlace and any other subtype give null.
 */
public val GeoPoint.pointName: String?
    get() = when (this) {
        is GeoPoint.GeoAddress -> city
        is GeoPoint.GeoOrganization -> city
        is GeoPoint.GeoAll -> city
        else -> null
    }

/**
 * Returns the house for the three street-based subtypes and null for everything else.
 */
public val GeoPoint.pointLabel: String?
    get() = when (this) {
        is GeoPoint.GeoAddress -> house
        is GeoPoint.GeoOrganization -> house
        is GeoPoint.GeoAll -> house
        else -> null
    }

/**
 * Street-based subtypes give their street; GeoPlace has no street and gives its name instead.
 */
public val GeoPoint.geoTitle: String?
    get() = when (this) {
        is GeoPoint.GeoAll -> street
        is GeoPoint.GeoAddress -> street
        is GeoPoint.GeoOrganization -> street
        is GeoPoint.GeoPlace -> name
        else -> null
    }

/**
 * Chooses the subtype by priority: a positive orgID wins, then a positive allID, then a non-empty
 * placeName, else an address. For example, orgID = 0 with allID = 7 skips the first branch and
 * builds a GeoAll, because zero and negative ids count as absent.
 */
public fun createGeoPoint(
    lat: Double,
    lon: Double,
    city: String,
    street: String,
    house: String,
    orgID: Int? = null,
    orgName: String? = null,
    allID: Int? = null,
    allName: String? = null,
    addressID: Int? = null,
    addressExtra: String? = null,
    placeName: String? = null,
    isStreetRequired: Boolean
): GeoPoint = when {
    // Missing organization names become empty strings, so GeoOrganization never gets a null name.
    orgID != null && orgID > 0 -> GeoPoint.GeoOrganization(
        orgID,
        orgName.orEmpty(),
        lat,
        lon,
        city,
        street,
        house,
        isStreetRequired
    )
    allID != null && allID > 0 -> GeoPoint.GeoAll(
        allID,
        allName.orEmpty(),
        lat,
        lon,
        city,
        street,
        house,
        isStreetRequired
    )
    // A GeoPlace keeps only the coordinates and name; city, street, house and the flag are
    // dropped.
    !placeName.isNullOrEmpty() -> GeoPoint.GeoPlace(lat, lon, placeName)
    else -> GeoPoint.GeoAddress(
        addressID ?: -1,
        lat,
        lon,
        city,
        street,
        house,
        addressExtra.orEmpty(),
        isStreetRequired
    )
}

/**
 * Builds a new LatLng on every read, copying latitude and longitude in that order.
 */
public val GeoPoint.pointToLatLng: LatLng
    get() = LatLng(latitude, longitude)

public val Fragment.supportViewModel: SupportViewModel
    get() {
        // The ViewModel lives in the store of the support graph's back-stack entry, so every
        // fragment inside that graph gets the same instance. findNavController throws if the
        // fragment is not hosted by a NavHostFragment, and the graph must be on the back stack.
        val navGraphViewModelStoreOwner = findNavController().getViewModelStoreOwner(R.id.support_nav_graph)
        return ViewModelProvider(navGraphViewModelStoreOwner).get(SupportViewModel::class.java)
    }

public val Fragment.paymentsViewModel: PaymentsViewModel
    get() {
        // Same pattern as supportViewModel, scoped to the payments graph.
        val navGraphViewModelStoreOwner = findNavController().getViewModelStoreOwner(R.id.payments_nav_graph)
        return ViewModelProvider(navGraphViewModelStoreOwner).get(PaymentsViewModel::class.java)
    }

public val Fragment.preferencesViewModel: PreferencesViewModel
    get() {
        // Same pattern, scoped to the preferences graph.
        val navGraphViewModelStoreOwner = findNavController().getViewModelStoreOwner(R.id.preferences_nav_graph)
        return ViewModelProvider(navGraphViewModelStoreOwner).get(PreferencesViewModel::class.java)
    }

public val Fragment.profileViewModel: ProfileViewModel
    get() {
        // Same pattern, scoped to the profile graph.
        val navGraphViewModelStoreOwner = findNavController().getViewModelStoreOwner(R.id.profile_nav_graph)
        return ViewModelProvider(navGraphViewModelStoreOwner).get(ProfileViewModel::class.java)
    }

/**
 * Owners that supply default extras, such as fragments and activities, pass them on; any other
 * owner gets the empty extras.
 */
public fun defaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
    if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

/**
 * The pattern is compiled on every call, and an invalid pattern throws IllegalArgumentException
 * from ofPattern.
 */
public fun LocalDateTime.formatLocalDateTime(
    formatter: String
): String = DateTimeFormatter.ofPattern(formatter).format(toJavaLocalDateTime())

public fun String.parseLocalDateTime(
    formatter: String
): LocalDateTime? = try {
    // Parses through java.time and converts back, so the text must contain both date and time
    // fields for LocalDateTime.parse to succeed.
    java.time.LocalDateTime.parse(this, DateTimeFormatter.ofPattern(formatter)).toKotlinLocalDateTime()
} catch (e: Exception) {
    // Any failure, including an invalid pattern, yields null instead of throwing.
    null
}

public fun Fragment.setFloatResult(
    id: String,
    value: Float
) {
    // The same id serves as the request key and the Bundle key, so a listener registered for id
    // reads the value back with that id.
    U().setFragmentResult(id, Bundle().apply {
        putFloat(id, value)
    })
}

public fun Fragment.setIntResult(
    id: String,
    value: Int
) {
    // Same key for request and Bundle, holding an Int.
    U().setFragmentResult(id, Bundle().apply {
        putInt(id, value)
    })
}

public fun Fragment.setStringResult(
    id: String,
    result: String
) {
    // Same key for request and Bundle, holding a String.
    U().setFragmentResult(id, Bundle().apply {
        putString(id, result)
    })
}

public fun Fragment.setEmptyParcelableResult(
    id: String
) {
    // Sends an EmptyParcelable under the id, so the listener gets a signal without a payload.
    U().setFragmentResult(id, Bundle().apply {
        putParcelable(id, EmptyParcelable())
    })
}

public fun Fragment.setParcelableResult(
    key: String,
    value: Parcelable?
) {
    // Unlike the other result helpers this one accepts null, which is stored as a null Parcelable
    // under the key.
    U().setFragmentResult(key, Bundle().apply {
        putParcelable(key, value)
    })
}

/**
 * Returns the bounding box of this geometry as [west, south, east, north].
 */
public fun Geometry.getBoundingBox(): DoubleArray = when (this) {
    is Point -> mutableListOf<Point>().run {
        // A single point gives a degenerate box whose west equals east and south equals north.
        this += this@getBoundingBox
        getBounds()
    }
    is MultiPoint -> mutableListOf<Point>().run {
        this += coordinates()
        getBounds()
    }
    is LineString -> mutableListOf<Point>().run {
        this += coordinates()
        getBounds()
    }
    is MultiLineString -> mutableListOf<Point>().run {
        // Flattens every line into one point list before taking the bounds.
        coordinates().indices.forEach {
            this += coordinates()[it]
        }
        getBounds()
    }
    is Polygon -> mutableListOf<Point>().run {
        // Outer ring and holes are all included, though only the outer ring can extend the box.
        coordinates().indices.forEach { ring ->
            coordinates()[ring].indices.forEach { index ->
                this += coordinates()[ring][index]
            }
        }
        getBounds()
    }
    is MultiPolygon -> mutableListOf<Point>().run {
        // Walks polygon, then ring, then point, so all rings of all polygons are flattened into
        // one list.
        coordinates().indices.forEach { polygon ->
            coordinates()[polygon].indices.forEach { ring ->
                coordinates()[polygon][ring].indices.forEach { index ->
                    this += coordinates()[polygon][ring][index]
                }
            }
        }
        getBounds()
    }
    is GeometryCollection -> mutableListOf<Point>().run {
        // Each child's box is turned into its four corners; bounding those corners again gives the
        // union of all child boxes, nested collections included.
        geometries().forEach { geometry ->
            val bounds = geometry.getBoundingBox()
            this += Point.fromLngLat(bounds[0], bounds[1])
            this += Point.fromLngLat(bounds[2], bounds[1])
            this += Point.fromLngLat(bounds[2], bounds[3])
            this += Point.fromLngLat(bounds[0], bounds[3])
        }
        ArrayList(MultiPoint.fromLngLats(this).coordinates()).getBounds()
    }
    else -> throw RuntimeException("Unknown geometry class: ${this::class.java}")
}

/**
 * Returns [minLongitude, minLatitude, maxLongitude, maxLatitude]. The infinite seeds mean an empty
 * list returns [+∞, +∞, −∞, −∞], and the first point replaces all four values.
 */
public fun List<Point>.getBounds(): DoubleArray = doubleArrayOf(
    Double.POSITIVE_INFINITY,
    Double.POSITIVE_INFINITY,
    Double.NEGATIVE_INFINITY,
    Double.NEGATIVE_INFINITY
).also {
    for (point in this) {
        if (it[0] > point.longitude()) {
            it[0] = point.longitude()
        }
        if (it[1] > point.latitude()) {
            it[1] = point.latitude()
        }
        if (it[2] < point.longitude()) {
            it[2] = point.longitude()
        }
        if (it[3] < point.latitude()) {
            it[3] = point.latitude()
        }
    }
}

/**
 * x and y are rounded separately and the measured size is kept, so the view must already be
 * measured; otherwise it is laid out with zero width and height.
 */
public fun View.layoutAtOffset(offset: ModifierChain): Unit = toOffset(offset.offset).let { (x, y) ->
    layout(x.roundToInt(), y.roundToInt(), measuredWidth + x.roundToInt(), measuredHeight + y.roundToInt())
}

/**
 * Writes the flag under a fixed settings key; readers must use the same key string.
 */
public fun AppSettings.setNeedAskGooglePlayRatingOnNextVersion(value: Boolean): Unit =
    put("isNeedAskGooglePlayRatingOnNextVersion", value)

public fun AppSettings.setAppRatedOnGooglePlay(value: Boolean): Unit =
    put("isAppRatedOnGooglePlay", value)

/**
 * True only for a GeoAddress that has a city but neither street nor house, i.e. an address
 * resolved no further than the city.
 */
public fun GeoPoint.pointIsEmptyAddress(): Boolean =
    this is GeoPoint.GeoAddress && !city.isBlank() && street.isBlank() && house.isBlank()

public fun View.setSizeChecked(
    width: Int,
    height: Int
) {
    // Zero is accepted; only negative sizes are rejected before setSize is reached.
    if (width < 0) {
        throw IllegalArgumentException("Width can not be less than zero")
    }
    if (height < 0) {
        throw IllegalArgumentException("Height can not be less than zero")
    }
    setSize(width, height)
}

/**
 * Reads 0 when the view has no margin params. The setter assigns layoutParams again, because the
 * change only takes effect through setLayoutParams.
 */
public var View.bottomMargin: Int
    get() = marginLayoutParams?.bottomMargin ?: 0
    set(value) {
        val params = marginLayoutParamsOrNew()
        params.bottomMargin = value
        layoutParams = params
    }

public fun View.setBottomPadding(value: Int) {
    // Keeps the other three sides as they are; setPadding takes left, top, right, bottom in that
    // order.
    setPadding(paddingLeft, paddingTop, paddingRight, value)
}

public fun View.setRightPadding(value: Int) {
    setPadding(paddingLeft, paddingTop, value, paddingBottom)
}

/**
 * Looks the scope up by its fixed name on each call.
 */
public fun driverManagementScope(): ModuleScope = ModuleScopes.instance.scope("driver-management")

/**
 * Hashes the UTF-8 bytes of this string block by block and returns the digest as lowercase hex.
 */
public fun String.hashToHex(): String {
    // Bytes are fed into the hasher's buffer by hand, filling it up to blockSize, compressing each
    // full block, then padding and finalising.
    val bytes = encodeToByteArray()
    val algorithm = HashAlgorithms.digestAlgorithm
    val hasher = algorithm.factory()
    val length = bytes.size
    var remaining = length
    var offset = 0
    while (remaining > 0) {
        // Takes only what fits in the rest of the current block. For example, with a 64-byte
        // block, bufferPosition 10 and 100 input bytes, the first pass copies 54 and compresses a
        // block, and the second copies 46, leaving bufferPosition 46.
        val count = minOf(hasher.blockSize - hasher.bufferPosition, remaining)
        val end = count + offset
        bytes.copyInto(hasher.buffer, hasher.bufferPosition, offset, end)
        remaining -= count
        val position = hasher.bufferPosition + count
        hasher.bufferPosition = position
        val blockSize = hasher.blockSize
        // A full block is compressed at once and the position wraps back to zero.
        if (position >= blockSize) {
            hasher.bufferPosition = position - blockSize
            hasher.processBlock(hasher.buffer)
        }
        offset = end
    }
    // The total length is updated before padding, because the padding encodes the message length.
    hasher.totalLength += length.toLong()
    val totalLength = hasher.totalLength
    val digestSize = hasher.digestSize
    val digest = ByteArray(digestSize)
    val padding = hasher.padding(totalLength)
    var start = 0
    while (start < padding.size) {
        // Each pass fills the remainder of the current block from the padding, compresses it and
        // restarts the buffer at zero, so the padding must end exactly on a block boundary.
        val end = hasher.blockSize - hasher.bufferPosition + start
        padding.copyInto(hasher.buffer, hasher.bufferPosition, start, end)
        hasher.processBlock(hasher.buffer)
        hasher.bufferPosition = 0
        start = end
    }
    hasher.writeDigest(digest)
    // Resetting leaves the hasher ready for reuse after the digest is written.
    hasher.reset()
    return buildString(digestSize * 2) {
        for (index in 0 until digestSize) {
            // Masking with 0xff turns the signed byte into 0..255; for byte −1 this gives 255, so
            // both nibbles are 15 and the output is "ff".
            val value = digest[index].toInt() and 0xff
            val high = (value ushr 4) and 0xf
            append(if (high >= 10) 'a' + (high - 10) else '0' + high)
            val low = value and 0xf
            append(if (low >= 10) 'a' + (low - 10) else '0' + low)
        }
    }
}

/**
 * Decodes a tri-state byte: 1 is `true`, 0 is `false`, any other value is `null`.
 */
public val Byte.byteToBoolean: Boolean?
    get() = when (this) {
        // Only 0 and 1 decode; any other byte, such as 2 or −1, reads as null, so −1 from
        // toByteTriState round-trips to null.
        0.toByte() -> false
        1.toByte() -> true
        else -> null
    }

/**
 * Encodes this value as a tri-state byte: `true` is 1, `false` is 0, `null` is -1.
 */
public val Boolean?.toByteTriState: Byte
    get() = when (this) {
        // Values match byteToBoolean, so true, false and null survive an encode and decode round
        // trip.
        true -> 1
        false -> 0
        null -> -1
    }.toByte()

/**
 * Reads an unsigned 16-bit little-endian value at [offset].
 */
public fun readUShortLittleEndian(bytes: ByteArray, offset: Int): Int {
    // Needs offset + 1 to be inside the array; otherwise an index exception is thrown.
    val low = bytes[offset].toInt() and 0xff
    return ((bytes[offset + 1].toInt() and 0xff) shl 8) or low
}

/**
 * Reads an unsigned 32-bit little-endian value at [offset].
 */
public fun readUIntLittleEndian(bytes: ByteArray, offset: Int): Long {
    // Needs four bytes from offset onward.
    val low = readUShortLittleEndian(bytes, offset)
    // Shifting the high half by 16 can overflow into a negative Int, and the 0xffffffffL mask
    // restores the unsigned value. For example, bytes 01 00 00 80 give the Int 0x80000001, which
    // becomes 2147483649.
    return ((readUShortLittleEndian(bytes, offset + 2) shl 16) or low).toLong() and 0xffffffffL
}

/**
 * A missing value counts as true.
 */
public fun Boolean?.unboxOrTrue(): Boolean = this ?: true

/**
 * A missing value counts as false.
 */
public fun Boolean?.unboxOrFalse(): Boolean = this ?: false

/**
 * Returns 0 when the permission and its app op are both allowed, −1 when the permission itself is
 * denied or no package is found, and −2 when the app op is not allowed.
 */
public fun Context.checkAppOpPermission(
    permission: String
): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    var packageName: String? = getPackageName()
    // −1 matches PackageManager.PERMISSION_DENIED, so a manifest-level denial ends the check
    // before app ops are consulted.
    if (checkPermission(permission, pid, uid) == -1) {
        return -1
    }
    val sdkInt = Build.VERSION.SDK_INT
    val op: String? = if (sdkInt >= 23) AppOpsHelper.Api23Impl.permissionToOp(permission) else null
    // Below API 23, or when the permission has no app op, the runtime permission check alone
    // decides and the result is granted.
    if (op == null) {
        return 0
    }
    if (packageName == null) {
        val packagesForUid = getPackageManager().getPackagesForUid(uid)
        if (packagesForUid == null || packagesForUid.size <= 0) {
            return -1
        }
        // When no package name is known, the first package sharing this uid is used.
        packageName = packagesForUid[0]
    }
    val mode = if (Process.myUid() == uid && getPackageName() == packageName) {
        if (sdkInt >= 29) {
            val manager: AppOpsManager = AppOpsHelper.Api29Impl.getSystemService(this)
            // The op is checked for the calling uid first; only when that allows it is the app's
            // own uid and op package checked too, so both must allow it.
            var result = AppOpsHelper.Api29Impl.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName)
            if (result == 0) {
                result = AppOpsHelper.Api29Impl.checkOpNoThrow(
                    manager,
                    op,
                    uid,
                    AppOpsHelper.Api29Impl.getOpPackageName(this)
                )
            }
            result
        } else {
            AppOpsHelper.noteProxyOpNoThrow(this, op, packageName)
        }
    } else {
        AppOpsHelper.noteProxyOpNoThrow(this, op, packageName)
    }
    // 0 is AppOpsManager.MODE_ALLOWED; every other mode, such as ignored or errored, collapses to
    // −2.
    return if (mode == 0) 0 else -2
}

@Suppress("UNCHECKED_CAST")
public fun bundleOfPairs(vararg pairs: Pair<String, Any?>): Bundle {
    // Sizing the Bundle to the pair count avoids growing it while the values are put in.
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        // Branch order matters: Bundle comes before the wider CharSequence and Parcelable checks,
        // and typed arrays come before Serializable, since arrays are Serializable too.
        when (value) {
            // A null value is stored as a null String, so the key exists with no value.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                val componentType = value.javaClass.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    // String is tested before CharSequence so String arrays keep their exact type.
                    String::class.java.isAssignableFrom(componentType) ->
                        bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    // An array of Serializable items is stored whole as one Serializable, not
                    // element by element.
                    Serializable::class.java.isAssignableFrom(componentType) ->
                        bundle.putSerializable(key, value as Serializable)
                    else -> {
                        val canonicalName = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $canonicalName for key \"$key\""
                        )
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> BinderBundleHelper.putBinder(bundle, key, value)
            is Size -> SizeBundleHelper.putSize(bundle, key, value)
            is SizeF -> SizeBundleHelper.putSizeF(bundle, key, value)
            else -> {
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
            }
        }
    }
    return bundle
}

public fun logInstallReferrerWarning(message: String) {
    // Logs only when the tag is loggable at WARN, so the level can be changed at runtime through
    // the log properties.
    if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
        Log.w("InstallReferrerClient", message)
    }
}

/**
 * Interleaves the characters of both strings; [first] may be at most one character longer than [second].
 */
public fun interleave(first: String, second: String): String {
    // The first string may be equal in length to the second or exactly one character longer; any
    // other difference throws.
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    // Takes one character from each string in turn; for "abc" and "de" the result is "adbec".
    for (index in first.indices) {
        builder.append(first[index])
        if (second.length > index) {
            builder.append(second[index])
        }
    }
    return builder.toString()
}

/**
 * True when there is no previous hint or an Access replaces an Initial. Otherwise, unless an
 * Initial would replace an Access, it is true when either page offset changed or the previous hint
 * had more items beyond the anchor for the load type.
 */
public fun PrefetchHint.takesPriorityOver(previous: PrefetchHint?, loadType: PagingLoadType): Boolean =
    previous == null ||
        (previous is PrefetchHint.Initial && this is PrefetchHint.Access) ||
        ((this !is PrefetchHint.Initial || previous !is PrefetchHint.Access) &&
            (firstPageOffset != previous.firstPageOffset ||
                lastPageOffset != previous.lastPageOffset ||
                previous.itemsBeyondAnchor(loadType) > itemsBeyondAnchor(loadType)))

/**
 * Joins the non-empty address parts with ", "; returns [first] alone when the other parts are blank.
 */
public fun joinAddressParts(first: String?, second: String?, third: String?): String {
    // With no second or third part the first part is returned even if includeFirstPart is off;
    // null becomes "".
    if (second.isNullOrBlank() && third.isNullOrBlank()) {
        return first ?: ""
    }
    // When includeFirstPart is off the first part becomes "" and is filtered out. The filter drops
    // only null and empty strings, so a whitespace-only part is kept; ("A", "B", null) gives "A,
    // B".
    return listOf(if (!AddressSettings.includeFirstPart) "" else first, second, third)
        .filter { !it.isNullOrEmpty() }
        .joinToString(", ")
}

/**
 * A null part appears as the text "null" in the joined result.
 */
public fun joinWithColon(first: String, second: String?): String = "$first:$second"

public fun joinWithColon(first: String, second: String?, third: String?): String = "$first:$second:$third"

/**
 * fraction 0 gives start and 1 gives stop; lerp(0, 8, 0.25) = 2. Fractions outside 0..1
 * extrapolate.
 */
public fun lerp(start: Float, stop: Float, fraction: Float): Float = fraction * stop + (1.0f - fraction) * start

/**
 * Computed in double precision, then narrowed; (0, 0) to (3, 4) gives 5.
 */
public fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

/**
 * The states 2, 3 and 7 form the intermediate set.
 */
public fun isIntermediateState(state: Int): Boolean = state == 2 || state == 7 || state == 3

/**
 * The states 4, 5 and 6 form the final set, so no state is in both sets.
 */
public fun isFinalState(state: Int): Boolean = state == 5 || state == 6 || state == 4

/**
 * Tells whether moving from state [from] to state [to] is a change that must be applied.
 */
public fun isStateChangeSignificant(from: Int, to: Int): Boolean {
    // Leaving 5 for any other state always counts.
    if (from == 5 && to != 5) {
        return true
    }
    // Leaving 6 counts unless the target is 5, so 6 to 5 is not significant.
    if (from == 6 && to != 6 && to != 5) {
        return true
    }
    if (from == 4 && to != 4) {
        return true
    }
    // From 3 only 1, 2, 7 and 8 count; 3 to 4 does not.
    if (from == 3 && (to == 2 || to == 7 || to == 1 || to == 8)) {
        return true
    }
    // From 2 only 1 and 8 count; every starting state not handled above, such as 1, 7 or 8,
    // returns false.
    return from == 2 && (to == 1 || to == 8)
}
