package unnamed

import java.time.format.DateTimeParseException
import kotlinx.datetime.DateTimeFormatException
import kotlinx.datetime.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor: SerialDescriptor = primitiveStringDescriptor("LocalTime")

    /**
     * Expects an ISO-8601 time such as "14:30" or "14:30:15". A parse failure is rethrown as the
     * kotlinx.datetime DateTimeFormatException.
     */
    override fun deserialize(decoder: Decoder): LocalTime {
        val isoString = decoder.decodeString()
        return try {
            LocalTime(java.time.LocalTime.parse(isoString))
        } catch (e: DateTimeParseException) {
            throw DateTimeFormatException(e)
        }
    }

    /**
     * Written as the ISO string from toString, which deserialize reads back.
     */
    override fun serialize(encoder: Encoder, value: LocalTime) =
        encoder.encodeString(value.toString())
}
