package unnamed

import android.os.Parcelable
import com.calrarex.domain.current_orders.Order
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json

/**
 * The driver of a current order handed to a screen in its arguments: kept as its JSON; the screen
 * reads it back once and keeps it in [cached].
 */
@Parcelize
class ParcelableDriver(val serialized: String) : Parcelable {
    constructor(driver: Order.Driver) : this(json.encodeToString(Order.Driver.serializer(), driver))

    @IgnoredOnParcel
    var cached: Order.Driver? = null

    companion object {
        val json = Json(builderAction = JsonSerializerConfig)
    }
}
