package unnamed

import com.calrarex.appconfig.core.localization.Language

/**
 * Items follow ResourcesContainer.availableLanguages order, which the selection handler relies on.
 */
class LanguagePickerItems(
    onLanguageSelected: (Language) -> Unit
) : SingleTextAdapter(
    items = ResourcesContainer.availableLanguages.value.map { SingleTextAdapter.SingleTextItem(it.nativeName) },
    onItemClick = LanguageSelectionHandler(onLanguageSelected)
)
