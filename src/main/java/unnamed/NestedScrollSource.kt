/*
 * Declares a scope interface and a factory that builds a BaseDimensionProvider from a function
 * producing an enabled SourceConfig set to the default value.
 */
package unnamed

import kotlin.jvm.internal.Lambda

interface NestedScrollSource {
    interface NestedScrollSourceScope : NestedScrollSource

    object Factory {
        fun create(): NestedScrollSourceScope {
            return BaseDimensionProvider(InitialStateLambda)
        }

        object InitialStateLambda : Lambda<SourceConfig>(1), (SourceTarget) -> SourceConfig {
            override fun invoke(p1: SourceTarget): SourceConfig {
                val defaultValue = SourceConfig.DEFAULT_VALUE
                // Each call builds a fresh config.
                val config = SourceConfig()
                config.value = defaultValue
                config.enabled = true
                return config
            }
        }
    }
}
