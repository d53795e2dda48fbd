/*
 * Content-negotiation setup that registers a JSON converter, built from JsonDefaults.json, for the
 * application/json media type.
 */
package unnamed

private object JsonInstaller : (ContentNegotiationPlugin.Config) -> Unit {
    override fun invoke(install: ContentNegotiationPlugin.Config) {
        val jsonSerializer = SerializationConverter(JsonDefaults.json)
        install.register(MediaType.Application.Json, jsonSerializer, EmptyConverterConfig)
    }
}
