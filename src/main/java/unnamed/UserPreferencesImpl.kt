/*
 * Each preference is a StateFlow seeded from storage when the object is built, falling back to
 * false when nothing is stored. Every setter goes through store. The call setting also syncs with
 * the server: its first read starts one fetch whose result overwrites the local value. A change to
 * it shows at once, is then sent, and is rolled back if sending fails.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the [UserPreferences] in [AppPreferences]. The call setting also lives on the firm's
 * server: it is read from there the first time it is asked for and sent there on each change.
 */
class UserPreferencesImpl : BaseService(), UserPreferences {

    private val notRing = MutableStateFlow(stored(KEY_NOT_RING, false))
    private val confirmOrder = MutableStateFlow(stored(KEY_CONFIRM_ORDER, false))
    private val saveOptions = MutableStateFlow(stored(KEY_SAVE_OPTIONS, false))
    private val zoomButtons = MutableStateFlow(stored(KEY_ZOOM_BUTTONS, false))

    private val notRingRead = AtomicBoolean(false)

    override fun disableCallNotifications(): StateFlow<Boolean> {
        // compareAndSet lets only one caller start the fetch; a failed fetch clears the flag, so
        // the next call tries again.
        if (notRingRead.compareAndSet(false, true)) {
            scope.launch {
                try {
                    val value = ApiClient.instance.post<Boolean>(ApiUrls.url("account/get/not_ring"))
                    store(notRing, KEY_NOT_RING, value)
                } catch (e: Exception) {
                    notRingRead.set(false)
                    Logger.warn("not_ring not read: $e")
                }
            }
        }
        return notRing
    }

    override fun disableCallNotifications(disabled: Boolean) {
        // An unchanged value returns early, so no request is sent.
        if (notRing.value == disabled) return
        store(notRing, KEY_NOT_RING, disabled)
        scope.launch {
            try {
                ApiClient.instance.post<Boolean>(ApiUrls.url("account/set/not_ring"), mapOf("not_ring" to disabled))
            } catch (e: Exception) {
                Logger.warn("not_ring not sent: $e")
                // Reverts only if the value is still the one that failed to send, so a change made
                // in the meantime is kept.
                if (notRing.value == disabled) store(notRing, KEY_NOT_RING, !disabled)
            }
        }
    }

    override fun confirmOrderCreate(): StateFlow<Boolean> = confirmOrder

    override fun confirmOrderCreate(confirm: Boolean) = store(confirmOrder, KEY_CONFIRM_ORDER, confirm)

    override fun saveSelectedOptions(): StateFlow<Boolean> = saveOptions

    override fun saveSelectedOptions(save: Boolean) = store(saveOptions, KEY_SAVE_OPTIONS, save)

    override fun zoomButtonsEnabled(): StateFlow<Boolean> = zoomButtons

    override fun enableZoomButtons(enabled: Boolean) = store(zoomButtons, KEY_ZOOM_BUTTONS, enabled)

    private fun stored(key: String, default: Boolean): Boolean = AppPreferences.storage.getBoolean(key) ?: default

    /**
     * Writes storage first and then the flow, which notifies collectors only when the value
     * differs from the current one.
     */
    private fun store(state: MutableStateFlow<Boolean>, key: String, value: Boolean) {
        AppPreferences.storage.putBoolean(key, value)
        state.value = value
    }

    companion object {
        private const val KEY_NOT_RING = "UserPreferences::notRing"
        private const val KEY_CONFIRM_ORDER = "UserPreferences::confirmOrderCreate"
        private const val KEY_SAVE_OPTIONS = "UserPreferences::saveSelectedOptions"
        private const val KEY_ZOOM_BUTTONS = "UserPreferences::zoomButtons"
    }
}
