package unnamed

import com.calrarex.domain.settings.Settings

/**
 * In-memory [SettingsRepository]: the map provider of every firm seen in the firm list, by firm
 * and service id.
 */
class SettingsStore : SettingsRepository {

    val mapProviders: MutableMap<Key, Settings.MapProvider> = java.util.concurrent.ConcurrentHashMap()

    data class Key(val firmId: Int, val serviceId: Int)
}
