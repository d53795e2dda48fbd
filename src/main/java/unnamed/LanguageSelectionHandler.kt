/*
 * Turns a clicked list position into the Language at that index of availableLanguages.
 */
package unnamed

import com.calrarex.appconfig.core.localization.Language

class LanguageSelectionHandler(
    private val onLanguageSelected: (Language) -> Unit
) : LambdaBase<Unit>(1), (Int) -> Unit {
    override fun invoke(i: Int) {
        onLanguageSelected(ResourcesContainer.availableLanguages.value[i])
    }
}
