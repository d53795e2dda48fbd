/*
 * Configures the HTTP call validator from the client configuration.
 */
package unnamed

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.HttpCallValidator

class HttpValidatorConfigurator(val client: HttpClientConfig<*>) : Function1<HttpCallValidator.Config, Unit> {

    override fun invoke(config: HttpCallValidator.Config) {
        // The expectSuccess flag is copied from the client configuration, and then a default
        // response validator is appended to the list.
        config.expectSuccess = client.expectSuccess
        config.responseValidators.add(DefaultResponseValidator(null))
    }
}
