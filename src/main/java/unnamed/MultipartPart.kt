/*
 * Carries one part's value with its serialization format, charset and optional headers; serializer
 * stays null until assigned.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.SerialFormat as DataFormat

public open class MultipartPart(
    public open val format: DataFormat,
    public open val value: Any,
    private val headers: JsonRequest?,
    public open val charset: Charset
) {

    public var serializer: ValueSerializer<*>? = null
}
