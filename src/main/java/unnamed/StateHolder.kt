/*
 * Exposes three getters. EmptyHolder.empty is an instance whose every getter throws
 * RuntimeException("empty"), so no getter on it can be called safely.
 */
package unnamed

interface StateHolder {
    fun getLayout(): SettingsService

    fun getTheme(): OrderViewModel2

    fun getPresenter(): SettingsDataSource

    object EmptyHolder {
        val empty: StateHolder = object : StateHolder {
            override fun getLayout(): SettingsService {
                throw RuntimeException("empty")
            }

            override fun getTheme(): OrderViewModel2 {
                throw RuntimeException("empty")
            }

            override fun getPresenter(): SettingsDataSource {
                throw RuntimeException("empty")
            }
        }
    }
}
