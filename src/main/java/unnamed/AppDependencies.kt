/*
 * Declares the services the app depends on, plus an EMPTY instance whose every property access
 * throws RuntimeException("emptyDeps").
 */
package unnamed

interface AppDependencies {
    val settingsService: SettingsService
    val authService: AuthService
    val analytics: AnalyticsService
}

object AppDependenciesHolder {
    val EMPTY: AppDependencies = object : AppDependencies {
        override val settingsService: SettingsService get() = throwEmpty()
        override val authService: AuthService get() = throwEmpty()
        override val analytics: AnalyticsService get() = throwEmpty()

        // The Nothing return type lets this one function serve as the body of every getter,
        // whatever its type.
        private fun throwEmpty(): Nothing = throw RuntimeException("emptyDeps")
    }
}
