/*
 * Two shared keys: a coroutine name for call contexts and a Ktor attribute key for an
 * HttpClientConfig.
 */
package unnamed

import io.ktor.client.HttpClientConfig
import io.ktor.util.AttributeKey
import kotlinx.coroutines.CoroutineName

object CoreKeys {

    val callContextKey = CoroutineName("call-context")
    val clientConfigKey = AttributeKey<HttpClientConfig<*>>("client-config")

}
