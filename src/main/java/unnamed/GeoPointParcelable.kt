/*
 * Carries a GeoPoint across a Parcel as a JSON string. The public constructor encodes the point
 * through GeoPointJson, and writeToParcel writes that string. CREATOR reads the string back
 * through the private constructor, and getPoint decodes it only when called.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.telsanix.client.core.parcelable.GeoPointJson
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GeoPointParcelable : Parcelable {
    private val pointJson: String?

    constructor(point: GeoPoint) : super() {
        pointJson = json.encodeToString(GeoPointJson(point))

    }

    private constructor(pointJson: String?) {
        this.pointJson = pointJson
    }

    fun getPoint(): GeoPoint {
        // readString can return null, and in that case the !! throws NullPointerException here
        // rather than during unparceling.
        val value = json.decodeFromString<GeoPointJson>(pointJson!!)
        return value.point
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pointJson)
    }

    class GeoPointCreator : Parcelable.Creator<GeoPointParcelable> {

        override fun createFromParcel(parcel: Parcel): GeoPointParcelable =
            GeoPointParcelable(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<GeoPointParcelable?>(size)
    }

    companion object {
        /**
         * A single Json instance built from GeoPointJsonConfig is used for both encoding and
         * decoding, so both sides use the same serializers module.
         */
        val json = Json(builderAction = GeoPointJsonConfig)

        @JvmField
        val CREATOR: Parcelable.Creator<GeoPointParcelable> = GeoPointCreator()
    }
}
