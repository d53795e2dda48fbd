package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Settings that follow the selected firm.
 */
interface SettingsService {

    /**
     * The selected firm's dispatcher phone; emits again when another firm is selected.
     */
    fun dispatcherPhone(): Flow<String>
}
