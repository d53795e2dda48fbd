/*
 * Encodes a DatePeriod as its ISO 8601 period string and decodes it back, rejecting strings that
 * carry a nonzero time part.
 */
package unnamed

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimePeriod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DatePeriodSerializer : KSerializer<DatePeriod> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DatePeriod", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DatePeriod {
        val period = DateTimePeriod.parse(decoder.decodeString())
        // DateTimePeriod.parse also accepts time components: P1D comes back as a DatePeriod, while
        // P1DT2H does not and fails here.
        if (period !is DatePeriod) throw SerializationException("$period is not a date-based period")

        return period
    }

    override fun serialize(encoder: Encoder, value: DatePeriod) = encoder.encodeString(value.toString())
}
