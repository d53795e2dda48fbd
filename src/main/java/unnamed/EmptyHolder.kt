package unnamed

object EmptyHolder {
    /**
     * The provider always yields null, so this local has no default value.
     */
    val EMPTY = LocalFactory.create(NullProvider) as ProvidedLocal

    private object NullProvider : Function0<Nothing?> {
        override fun invoke() = null
    }
}
