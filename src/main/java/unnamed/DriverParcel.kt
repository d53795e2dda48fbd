/*
 * Moves a Driver through a Parcel as a JSON string: the public constructor encodes the driver into
 * payload, writeToParcel writes only that string, and createFromParcel reads it back and decodes
 * it into driver. A null string comes back as a null payload and skips decoding.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.calrarex.domain.drivers.Driver
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DriverParcel private constructor(
    val payload: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DriverParcel> {

        private val json = Json

        override fun createFromParcel(parcel: Parcel): DriverParcel {
            // Decoding runs only for a non-null payload and throws a SerializationException if the
            // JSON does not match Driver.
            return DriverParcel(parcel.readString()).apply { payload?.let { driver = json.decodeFromString(it) } }
        }

        override fun newArray(size: Int): Array<DriverParcel?> {
            return arrayOfNulls(size)
        }
    }

    constructor(driver: Driver) : this(
        payload = json.encodeToString(driver)
    )

    /**
     * Only restoring from a parcel with a payload assigns this, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var driver: Driver

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payload)
    }
}
