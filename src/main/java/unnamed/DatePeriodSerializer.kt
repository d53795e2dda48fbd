package unnamed

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimePeriod
import kotlinx.serialization.SerializationException

object DatePeriodSerializer : ValueSerializer<DatePeriod> {
    override val descriptor: PrimitiveValueDescriptor =
        primitiveValueDescriptor("DatePeriod") as PrimitiveValueDescriptor

    override fun deserialize(decoder: ValueDecoder): DatePeriod {
        val period = DateTimePeriod.parse(decoder.decodeString())
        // Any ISO period parses, but one with a time part is not a DatePeriod and is rejected.
        if (period !is DatePeriod) throw SerializationException("$period is not a date-based period")

        return period
    }

    /**
     * Written as text that deserialize parses back.
     */
    override fun serialize(encoder: ValueEncoder, value: DatePeriod) = encoder.encodeString(value.toString())
}
