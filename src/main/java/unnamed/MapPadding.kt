package unnamed

/** The main screen's name for the map insets. */
typealias MapPadding = Padding
