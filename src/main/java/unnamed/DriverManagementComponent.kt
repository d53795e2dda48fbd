package unnamed

/**
 * The services the driver-management screens take: the client's driver lists and the settings.
 */
class DriverManagementComponent(
    private val driversService: DriversService,
    private val settingsService: SettingsService,
) {
    fun driversService(): DriversService = driversService

    fun settingsService(): SettingsService = settingsService
}
