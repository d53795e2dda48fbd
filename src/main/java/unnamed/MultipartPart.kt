package unnamed

import java.nio.charset.Charset

public open class MultipartPart(
    public open val format: DataFormat,
    public open val value: Any,
    private val headers: JsonRequest?,
    public open val charset: Charset
) {

    /**
     * Starts null; callers assign it after construction.
     */
    public var serializer: ValueSerializer<*>? = null
}
