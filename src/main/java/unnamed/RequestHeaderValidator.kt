/*
 * Header builder with case-insensitive names that rejects bad entries as they are added. Names may
 * not contain control characters, spaces or HTTP separators, and values may not contain control
 * characters other than tab.
 */
package unnamed

import io.ktor.http.Headers
import io.ktor.http.HeadersImpl
import io.ktor.http.IllegalHeaderNameException
import io.ktor.http.IllegalHeaderValueException
import io.ktor.util.StringValuesBuilderImpl

class RequestHeaderValidator : StringValuesBuilderImpl(true, 8) {
    override fun validateName(name: String) {
        for (i in name.indices) {
            val ch = name[i]
            // For example, "X-Id" passes, but "X Id" fails at index 1.
            if (ch <= '\u0020' || ch in "\"(),/:;<=>?@[\\]{}") {
                throw IllegalHeaderNameException(name, i)
            }
        }
    }

    override fun validateValue(value: String) {
        for (i in value.indices) {
            val ch = value[i]
            // Characters from 0x7F upward pass, while "a\nb" fails at index 1.
            if (ch == '\t' || ch >= ' ') continue
            throw IllegalHeaderValueException(value, i)
        }
    }

    override fun build(): Headers = HeadersImpl(values)
}
