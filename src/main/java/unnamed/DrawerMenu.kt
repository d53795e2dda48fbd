package unnamed

/**
 * The main screen's side menu: the items it offers, told to one listener when tapped.
 */
interface DrawerMenu {
    fun setListener(listener: (Item) -> Unit)

    /** Marks the settings item as new until the user opens the settings. */
    fun showNewSettingsHint()

    /** Shows how many news the client has not read beside the news item; 0 or less shows none. */
    fun setNewsBadgeCount(value: Int)

    sealed class Item {
        object Profile : Item()
        object ChooseService : Item()
        object LastRides : Item()
        object Payments : Item()
        object FavoriteAddresses : Item()
        object DriverManagement : Item()
        object PromoActions : Item()
        object EnterPromoCode : Item()
        object News : Item()
        object Preferences : Item()
        object Support : Item()
        object TravelGuide : Item()
        object AboutApp : Item()
        object ForDevelopers : Item()
    }
}
