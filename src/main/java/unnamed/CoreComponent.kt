package unnamed

/**
 * The app-wide services every screen may take: the settings, the app's scope and the app's module.
 */
class CoreComponent(
    private val settingsService: SettingsService,
    private val coroutineScope: AppCoroutineScope,
    private val appModuleInfo: AppModuleInfo,
) {
    fun settingsService(): SettingsService = settingsService

    fun coroutineScope(): AppCoroutineScope = coroutineScope

    fun appModuleInfo(): AppModuleInfo = appModuleInfo
}
