/*
 * Builds the side menu once, in the constructor. Each item is paired with its label from
 * getMainKey(), and the whole list goes to the view with a single tap callback. That callback
 * forwards to whatever listener is set at tap time. The two badge methods write straight to the
 * view.
 */
package unnamed

/**
 * Fills the side menu: the items this app offers, the selected service in the header, and the
 * settings hint.
 */
class DrawerMenuController(
    private val view: DrawerMenuView,
    private val appModuleInfo: AppModuleInfo,
    private val settingsService: SettingsService,
) : DrawerMenu {
    /**
     * Null until setListener is called, so taps before then are dropped. A later call replaces the
     * earlier listener.
     */
    private var listener: ((DrawerMenu.Item) -> Unit)? = null

    init {
        // Pairs are added in the order the view receives them.
        val items = buildList {
            add(DrawerMenu.Item.Profile to getMainKey().getString("profile"))
            add(DrawerMenu.Item.ChooseService to getMainKey().getString("changeService"))
            add(DrawerMenu.Item.LastRides to getMainKey().getString("orderHistory"))
            add(DrawerMenu.Item.Payments to getMainKey().getString("payments"))
            add(DrawerMenu.Item.FavoriteAddresses to getMainKey().getString("favoriteAddresses"))
            add(DrawerMenu.Item.DriverManagement to getMainKey().getString("driverManagement"))
            add(DrawerMenu.Item.PromoActions to getMainKey().getString("promoActions"))
            add(DrawerMenu.Item.EnterPromoCode to getMainKey().getString("enterPromoCode"))
            add(DrawerMenu.Item.News to getMainKey().getString("news"))
            add(DrawerMenu.Item.Preferences to getMainKey().getString("settings"))
            add(DrawerMenu.Item.Support to getMainKey().getString("help"))
            add(DrawerMenu.Item.TravelGuide to getMainKey().getString("navigationMenuItemTravelGuide"))
            add(DrawerMenu.Item.AboutApp to getMainKey().getString("aboutApp"))
            // The developers' page is for test builds only.
            if (appModuleInfo.environment == AppModuleInfo.Environment.TEST) {
                add(DrawerMenu.Item.ForDevelopers to getMainKey().getString("forDevelopers"))
            }
        }
        view.setItems(items) { item -> listener?.invoke(item) }
    }

    override fun setListener(listener: (DrawerMenu.Item) -> Unit) {
        this.listener = listener
    }

    override fun showNewSettingsHint() {
        view.setBadge(DrawerMenu.Item.Preferences, "!")
    }

    override fun setNewsBadgeCount(value: Int) {
        // A count of 3 shows "3". A count of 0 or less passes null, the case the interface says
        // shows no badge.
        view.setBadge(DrawerMenu.Item.News, if (value > 0) value.toString() else null)
    }
}
