package unnamed

import com.calrarex.appconfig.core.localization.Language
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's language as activities apply it: the language the user picked (kept by
 * ResourcesContainer, which also loads the strings for it) and the code of the locale last put in
 * force.
 */
object LocaleSettings {

    val selectedLanguage: StateFlow<Language>
        get() = ResourcesContainer.selectedLanguage

    /**
     * Empty until an activity has attached its base context.
     */
    var currentLanguageCode: String = ""
}
