package unnamed

/**
 * Which app of the family this build is. The id is the last part of the package name
 * ("telsanix.all" is "all"); the screens size the logo and choose metrics keys by it.
 */
class AppModuleInfo(val packageName: String) {
    enum class Mode { PORTRAIT, ROTATABLE }

    val id: String = packageName.substringAfterLast('.')

    val mode: Mode = Mode.PORTRAIT
}
