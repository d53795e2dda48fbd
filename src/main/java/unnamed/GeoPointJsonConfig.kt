package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Used for GeoPointParcelable.json, so changing it changes the parcel string format.
 */
internal val GeoPointJsonConfig: JsonBuilder.() -> Unit = {
    // GeoPoint is registered as a polymorphic base without subclasses
    serializersModule = SerializersModule {
        polymorphic(GeoPoint::class) {
        }
    }
}
