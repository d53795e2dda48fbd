package unnamed

/** What a ride's info screen needs from the app: the settings (for the currency). */
class InfoAboutOrderDependencies(private val settingsRepository: SettingsService) {
    fun settingsRepository(): SettingsService = settingsRepository
}
