package com.calrarex.telsanix.client.core.parcelable

import android.os.Parcelable
import com.calrarex.domain.current_orders.Order
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import unnamed.JsonSerializerConfig

/**
 * A current order handed to a screen in its arguments: kept as its JSON, read back once.
 */
@Parcelize
class ParcelableOrder(val serialized: String) : Parcelable {
    constructor(order: Order) : this(json.encodeToString(Order.serializer(), order))

    @IgnoredOnParcel
    private var cached: Order? = null

    val order: Order
        get() = cached ?: json.decodeFromString(Order.serializer(), serialized).also { cached = it }

    companion object {
        val json = Json(builderAction = JsonSerializerConfig)
    }
}
