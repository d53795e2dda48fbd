/*
 * Holds the selected order options in selectedOptions. While the save setting is on, their ids are
 * stored in preferences as one comma-joined string. Each new options list restores the stored
 * selection without the ids that are no longer offered. Later toggles of the setting write either
 * the current ids or an empty set. setInternal emits a selection and then calls onOptionsSaved.
 */
package unnamed

import com.calrarex.domain.options.Option
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NewOrderServiceOptionsDelegate(
    private val optionsService: OptionsService,
    private val settingsService: SettingsService
) : BaseService() {

    val selectedOptions = MutableStateFlow<List<Option>>(emptyList())

    /**
     * Called after the selected options have been set.
     */
    var onOptionsSaved: (() -> Unit)? = null

    init {
        optionsService.getOptions().onEach { allOptions ->
            if (settingsService.saveSelectedOptions().value && allOptions.isNotEmpty()) {
                // Entries that do not parse as Int are skipped.
                val saved = AppPreferences.storage.getString("NewOrderServiceOptionsDelegate::savedOptionsIds")
                    ?.split(",")?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()
                // Clean up stale IDs that are no longer available
                val availableOptionIds = allOptions.map { it.optionId }.toSet()
                // Example: stored "3,x,7" with offered ids {7, 9} parses to {3, 7}, cleans to {7},
                // is written back as "7", and selects option 7.
                val cleanedSavedIds = saved - (saved - availableOptionIds)

                saveOptionIds(AppPreferences.storage, cleanedSavedIds)

                val optionsToSet = allOptions.filter { cleanedSavedIds.contains(it.optionId) }
                setInternal(optionsToSet, false) // Set without saving immediately
            }
        }.launchIn(scope)

        // drop(1) skips the setting's current value, so only later changes rewrite storage.
        settingsService.saveSelectedOptions().drop(1).onEach { isEnabled ->
            if (isEnabled) {
                val currentOptions = selectedOptions.value.map { it.optionId }.toSet()
                saveOptionIds(AppPreferences.storage, currentOptions)
            } else {
                saveOptionIds(AppPreferences.storage, emptySet())
            }
        }.launchIn(scope)
    }

    /**
     * Sets the selected options, saving their ids when [saveImmediately] is set and saving is enabled.
     */
    internal suspend fun setInternal(options: List<Option>, saveImmediately: Boolean) {
        // Ids are written before the emit, and onOptionsSaved runs even when nothing was written.
        if (settingsService.saveSelectedOptions().value && saveImmediately) {
            saveOptionIds(AppPreferences.storage, options.map { it.optionId }.toSet())
        }
        selectedOptions.emit(options)
        onOptionsSaved?.invoke()
    }

    private fun saveOptionIds(
        storage: PreferenceStore,
        optionIds: Set<Int>
    ) {
        storage.putString("NewOrderServiceOptionsDelegate::savedOptionsIds", optionIds.joinToString(","))
    }
}
