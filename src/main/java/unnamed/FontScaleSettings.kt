package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The text size the user picked, kept in [AppPreferences]; null while the system's size is used.
 * [fontSizes] gives, for each [FontScale] size class, its size in sp under the current pick.
 */
object FontScaleSettings {
    private const val KEY = "FontScaleSettings::current"

    private val state = MutableStateFlow(
        AppPreferences.storage.getString(KEY)?.let { name -> FontScale.entries.find { it.name == name } }
    )

    fun current(): FontScale? = state.value

    fun setCurrent(value: FontScale?) {
        AppPreferences.storage.putString(KEY, value?.name.orEmpty())
        state.value = value
    }

    fun fontSizes(): Flow<Map<FontScale, Float>> = state.map { scale ->
        val factor = scale?.factor ?: 1f
        FontScale.entries.associateWith { it.baseSize * factor }
    }
}

/** A size from [FontScaleSettings.fontSizes] as a TextView text size in sp; the middle size when missing. */
fun Float?.toTextSize(): Float = this ?: FontScale.M.baseSize
