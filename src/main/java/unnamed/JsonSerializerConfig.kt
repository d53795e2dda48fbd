/*
 * Configures the JSON codec for stored snapshots: nulls are omitted, unknown keys are ignored, and
 * GeoPoint and PaymentMethod are registered as polymorphic bases with no subclasses listed here.
 */
package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.payments.PaymentMethod
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

internal val JsonSerializerConfig: JsonBuilder.() -> Unit = {
    // Don't encode null values
    explicitNulls = false
    // Ignore unexpected json keys
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
        polymorphic(GeoPoint::class)
        polymorphic(PaymentMethod::class)
    }
}
