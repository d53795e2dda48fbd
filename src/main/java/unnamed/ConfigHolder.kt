package unnamed

/**
 * Holds the current [AppDependencies], starting with [AppDependencies.AppDependenciesHolder.EMPTY].
 */
object ConfigHolder {

    /**
     * JvmField exposes config as a plain static field, without a getter or setter.
     */
    @JvmField
    var config: AppDependencies = AppDependenciesHolder.EMPTY
}
