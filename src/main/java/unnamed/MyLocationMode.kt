package unnamed

/**
 * Whether the map shows the user's location.
 */
enum class MyLocationMode { Enabled, Disabled }
