/*
 * Carries a PromoAction through a Parcel by writing its seven fields one by one and reading them
 * back in the same order in CREATOR. The two dates go as their toString text and come back through
 * LocalDateTime.parse.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.calrarex.domain.promoactions.PromoAction
import kotlinx.datetime.LocalDateTime

/**
 * A [PromoAction] as a fragment argument; its dates travel as ISO text.
 */
class ParcelablePromoAction(val action: PromoAction) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel; moving or adding a field
     * on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(action) {
            parcel.writeInt(id)
            parcel.writeString(title)
            // A null date is written as a null string, which readString returns as null, so the
            // date stays null after the trip.
            parcel.writeString(startsAt?.toString())
            parcel.writeString(endsAt?.toString())
            parcel.writeString(description)
            parcel.writeString(conditions)
            parcel.writeInt(order)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelablePromoAction> {
        /**
         * Any text field read back as null becomes empty text through orEmpty.
         */
        override fun createFromParcel(parcel: Parcel): ParcelablePromoAction = ParcelablePromoAction(
            PromoAction(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readString()?.let(LocalDateTime::parse),
                parcel.readString()?.let(LocalDateTime::parse),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readInt(),
            )
        )

        override fun newArray(size: Int): Array<ParcelablePromoAction?> = arrayOfNulls(size)
    }
}

/** The action wrapped for a Bundle. */
fun PromoAction.parcelable(): ParcelablePromoAction = ParcelablePromoAction(this)
