package unnamed

object SharedDefaults {
    /**
     * Built from NullProvider; the cast throws if the result is not ProvidableLocal.
     */
    val cachedValue = LocalValues.of(NullProvider) as ProvidableLocal
}
