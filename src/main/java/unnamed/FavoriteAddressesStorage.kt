package unnamed

/** The favourite addresses screens' texts in the selected language. */
fun getFavoriteAddressesStorage(): Destination = ResourcesContainer.getLocalizer("favorite-addresses")
