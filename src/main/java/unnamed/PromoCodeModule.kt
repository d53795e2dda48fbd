package unnamed

/** Makes the promo code entry's view model factory from the app's settings and promo code services. */
class PromoCodeModule(private val appComponent: AppComponent) {
    internal val factory = object : WhoInvitedYouViewModel.Factory.Creator {
        override fun create(isDriverApp: Boolean) = WhoInvitedYouViewModel.Factory(
            appComponent.dispatcherRepositoryProvider.get(), appComponent.promoCodesServiceProvider.get(), isDriverApp
        )
    }
}
