/*
 * Serializes kotlinx.datetime LocalTime as an ISO-8601 string. Decoding parses the string with
 * java.time.LocalTime and converts the result, and encoding writes LocalTime.toString().
 */
package unnamed

import java.time.format.DateTimeParseException
import kotlinx.datetime.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.datetime.toKotlinLocalTime
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LocalTimeSerializer : KSerializer<LocalTime> {
    /**
     * The STRING primitive kind makes formats store the value as a plain string, for example
     * "14:30" in JSON.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalTime", PrimitiveKind.STRING)

    /**
     * Expects an ISO-8601 time such as "14:30" or "14:30:15". A parse failure is rethrown as an
     * IllegalArgumentException (kotlinx.datetime keeps its DateTimeFormatException internal).
     */
    override fun deserialize(decoder: Decoder): LocalTime {
        val isoString = decoder.decodeString()
        return try {
            // java.time's default parser also accepts fractional seconds, such as "14:30:15.5".
            java.time.LocalTime.parse(isoString).toKotlinLocalTime()
        } catch (e: DateTimeParseException) {
            throw IllegalArgumentException(e)
        }
    }

    /**
     * toString produces ISO-8601 text, which deserialize can parse back into the same time.
     */
    override fun serialize(encoder: Encoder, value: LocalTime) =
        encoder.encodeString(value.toString())
}
