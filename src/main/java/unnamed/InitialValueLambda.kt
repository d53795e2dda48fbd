package unnamed

/**
 * Supplies the default value resolved for the base key.
 */
internal class InitialValueLambda : Lambda(0), () -> Any? {
    override fun invoke(): Any? {
        return ValueProviders.Default.provide(ValueKeys.base)
    }

    companion object {
        /**
         * The lambda holds no state, so one shared instance is reused.
         */
        val instance = InitialValueLambda()
    }
}
