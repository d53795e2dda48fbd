/*
 * Carries an Order across Parcels as its JSON text. Only the string is written, and the Order is
 * decoded from it on the first getOrder call and then cached in order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.payments.PaymentMethod
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

class SerializedOrder private constructor(private val orderJson: String) : Parcelable {

    constructor(order: Order) : this(
        serializer.encodeToString(order)
    )

    private var order: Order? = null

    fun getOrder(): Order = order
        ?: serializer.decodeFromString<Order>(orderJson)
            .also { order = it }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderJson)
    }

    companion object CREATOR : Parcelable.Creator<SerializedOrder> {
        override fun createFromParcel(parcel: Parcel): SerializedOrder {
            // A null string in the parcel throws NullPointerException here.
            return SerializedOrder(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SerializedOrder?> {
            return arrayOfNulls(size)
        }

        /**
         * Shared Json setup used for both encoding in the constructor and decoding in getOrder,
         * with GeoPoint and PaymentMethod registered for polymorphic serialization.
         */
        val serializer = Json {
            serializersModule = SerializersModule {
                polymorphic(GeoPoint::class) {}
                polymorphic(PaymentMethod::class) {}
            }
        }
    }
}
