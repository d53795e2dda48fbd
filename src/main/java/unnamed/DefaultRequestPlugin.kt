/*
 * HTTP client plugin. prepare only stores the Config block. install registers a
 * DefaultRequestInstaller for the plugin in the request pipeline's Before phase, so the installer
 * runs ahead of later phases.
 */
package unnamed

class DefaultRequestPlugin private constructor(val block: Config.() -> Unit) {

    class Config() : HttpMessageBuilder {
        override val headers = HeadersBuilder()
        val body: URLBuilder = URLBuilder()
        val client: Attributes = AttributesMap()

    }

    companion object Installer : HttpClientPlugin<Config, DefaultRequestPlugin> {
        override val key: AttributeKey<DefaultRequestPlugin> = AttributeKey("DefaultRequest")

        override fun install(feature: DefaultRequestPlugin, scope: HttpClient) {
            scope.requestPipeline.intercept(
                HttpRequestPipeline.Before,
                DefaultRequestInstaller(feature)
            )
        }

        /**
         * The block is kept and not run here.
         */
        override fun prepare(block: Config.() -> Unit): DefaultRequestPlugin =
            DefaultRequestPlugin(block)
    }
}
