package unnamed

/**
 * The app's module info, set once by the application before anything reads it.
 */
object AppEnvironment {
    lateinit var appModuleInfo: AppModuleInfo
}
