package unnamed

/**
 * What the favourite addresses screens need from the app: the addresses' repository and the
 * settings. The order being made lives in the main map's graph, so the list has none of its own.
 */
class AddressesComponent(private val appComponent: AppComponent) {

    fun getAddressRepository(): FavoriteAddressesRepository = appComponent.favoriteAddressesRepositoryProvider.get()

    fun getOrderViewModel(): NewOrderService? = null

    fun getSettingsService(): SettingsService = appComponent.dispatcherRepositoryProvider.get()
}
