package unnamed

import java.util.Locale

/**
 * Reads the device's locale preferences in the way its API level allows.
 */
interface SdkCompatImpl {
    /** The user's locales, most preferred first. */
    fun getLocales(): List<Locale>
}
