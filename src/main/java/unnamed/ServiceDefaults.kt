package unnamed

/**
 * Settings shared by the app's services. The application sets them once, in the main process,
 * before it makes any service.
 */
object ServiceDefaults {

    /**
     * How services carry out their work.
     */
    interface Strategy

    object Config {
        var strategy: Strategy = DefaultStrategy.instance
    }
}

/**
 * The strategy services follow unless another is set.
 */
class DefaultStrategy private constructor() : ServiceDefaults.Strategy {
    companion object {
        val instance = DefaultStrategy()
    }
}
