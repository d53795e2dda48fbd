package unnamed

import java.util.Locale

/**
 * Before API 24 there is a single default locale.
 */
class CompatBase : SdkCompatImpl {
    override fun getLocales(): List<Locale> = listOf(Locale.getDefault())
}
