/*
 * A multipart part that also carries a content type, and whose getters return the charset, format
 * and value it stores.
 */
package unnamed

import java.nio.charset.Charset

class TypedFormPart(
    private val format: ContentFormat,
    private val value: Any,
    private val headers: HeaderMap?,
    private val charset: Charset,
    val contentType: ContentType
) : MultipartPart(format, value, headers, charset) {
    override fun getCharset(): Charset {
        return charset
    }

    override fun getFormat(): ContentFormat {
        return format
    }

    override fun getValue(): Any {
        return value
    }
}
