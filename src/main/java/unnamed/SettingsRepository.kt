package unnamed

/**
 * Where the app keeps settings it learns while running.
 */
interface SettingsRepository
