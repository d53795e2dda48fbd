/*
 * Reads the stored disable-call preference when invoked in a coroutine scope and emits it on the
 * setting's mute state; if anything in that path throws, it logs the error and emits the default
 * given at construction instead.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DisableCallSettingInitializer(
    val disableCallSetting: DisableNotificationsCallSetting,
    defaultDisableCallSetting: Boolean
) : suspend (CoroutineScope) -> Unit {
    val defaultValue = defaultDisableCallSetting

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val isCallDisabled = PreferencesClient.getCallPreference().data
            disableCallSetting.muteState.emit(isCallDisabled)
        } catch (ex: Exception) {
            // Fall back to the value supplied by the caller
            ErrorLogger.logError("Exception while fetch disable call preference: ", ex)
            disableCallSetting.muteState.emit(defaultValue)
        }
    }
}
