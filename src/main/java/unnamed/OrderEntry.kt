package unnamed

/** One order in the list a [SettingsDataSource] observes. */
interface OrderEntry
