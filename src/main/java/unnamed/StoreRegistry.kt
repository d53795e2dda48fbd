/*
 * Process-wide registry that builds one shared JSON instance on first access and caches ApiContext
 * clients keyed by ClientParams. getOrCreate returns the cached client for equal params, or else
 * configures an engine, builds a client and stores it.
 */
package unnamed

object StoreRegistry {

    val json = MatrixUtils.buildJson(JsonConfig)
    /**
     * Keys are compared by ClientParams equality, so equal params share one client.
     */
    val cache = HashMap<ClientParams, ApiContext>()


    // One client per params; its engine is closed once the client's job completes.
    fun getOrCreate(params: ClientParams): ApiContext {
        val cached = cache[params]
        if (cached != null) {
            return cached
        }
        val config = ClientConfig<EngineConfig>()
        ClientConfigurer(params).invoke(config)
        val engineBlock = config.engineBlock
        val engineConfig = EngineConfig()
        engineBlock.invoke(engineConfig)
        val engine = ClientEngine(engineConfig)
        val client = ApiContext(engine, config, true)
        client.coroutineContext.get(ClientJob.Key)!!.invokeOnCompletion(EngineCloser(engine))
        cache[params] = client
        return client
    }

    object JsonConfig : Function1<ConfigSnapshot, Unit> {
        override fun invoke(config: ConfigSnapshot) {
            config.compass = true
            config.buildings = false
        }
    }
}
