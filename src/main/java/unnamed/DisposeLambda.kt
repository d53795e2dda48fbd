package unnamed

class DisposeLambda : (ViewScope) -> Unit {
    override fun invoke(it: ViewScope) {
        it.dispose()
    }

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    companion object {
        @JvmField
        val INSTANCE = DisposeLambda()
    }
}
