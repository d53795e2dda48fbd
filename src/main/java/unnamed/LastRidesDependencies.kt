package unnamed

/**
 * What the last rides screen needs from the app: the settings (for the currency) and the ride
 * history; the pager reads its pages from the same history.
 */
class LastRidesDependencies(
    private val settingsService: SettingsService,
    private val orderRepository: OrderRepository,
) {
    fun settingsService(): SettingsService = settingsService

    fun orderRepository(): OrderRepository = orderRepository

    /** The history the pager loads its pages from. */
    fun deletedPrivatePlacesRepository(): OrderRepository = orderRepository
}
