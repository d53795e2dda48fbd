package unnamed

import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.calrarex.appconfig.core.localization.Language

/**
 * The language picked in the authorization screen's popup: the popup closes, the language becomes
 * the app's and the activity is recreated so its texts come in that language.
 */
class LanguagePickedListener(
    private val popupWindow: PopupWindow,
    private val fragment: Fragment,
) : (Language) -> Unit {
    override fun invoke(language: Language) {
        popupWindow.dismiss()
        // Set before recreate so the recreated activity applies the new language.
        ResourcesContainer.selectedLanguage.value = language
        fragment.activity?.recreate()
    }
}
