package unnamed

/**
 * The app-wide services every screen may take: the settings, the app's scope, the app's module and
 * the news.
 */
class CoreComponent(
    private val settingsService: SettingsService,
    private val coroutineScope: AppCoroutineScope,
    private val appModuleInfo: AppModuleInfo,
    private val newsRepository: PromoActionsRepository,
) {
    fun settingsService(): SettingsService = settingsService

    fun coroutineScope(): AppCoroutineScope = coroutineScope

    fun appModuleInfo(): AppModuleInfo = appModuleInfo

    fun newsDependency(): PromoActionsRepository = newsRepository
}
