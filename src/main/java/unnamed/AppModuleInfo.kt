package unnamed

/**
 * Which app of the family this build is. The id is the last part of the package name
 * ("telsanix.all" is "all"); the screens size the logo and choose metrics keys by it.
 */
class AppModuleInfo(val packageName: String, val environment: Environment = Environment.PRODUCTION) {
    enum class Mode { PORTRAIT, ROTATABLE }

    /** Which Google Pay environment payments go to. */
    enum class Environment { PRODUCTION, TEST }

    val id: String = packageName.substringAfterLast('.')

    val mode: Mode = Mode.PORTRAIT

    /** The installed app's version name; empty before the app context is set. */
    val version: String
        get() = AppContext.context?.let { it.packageManager.getPackageInfo(packageName, 0).versionName }.orEmpty()

    /** The installed app's version code; 0 before the app context is set. */
    val versionCode: Long
        get() = AppContext.context?.let { it.packageManager.getPackageInfo(packageName, 0).longVersionCode } ?: 0L
}
