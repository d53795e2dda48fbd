package com.calrarex.preferences

import androidx.navigation.fragment.findNavController
import com.calrarex.appconfig.core.localization.Language
import com.calrarex.coremobile.components.CoreAndroidExtensionsActivity
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R

suspend fun LanguagePickerFragment.selectLanguage(language: Language) {
    // Offline: show the no-connection dialog and keep the current language.
    if (NetworkMonitor.connectivityFlow.value.not()) {
        findNavController()
            .safeNavigate(
                R.id.action_languagePickerFragment_to_yandexLikeInfoDialog,
                args = YandexLikeInfoDialog.argsFor(
                    message = ResourcesContainer.getString(
                        "errors-descriptions",
                        "noInternetConnection"
                    )
                )
            )
        return
    }
    // Emitted before recreate so the recreated activity loads the new language's strings.
    ResourcesContainer.selectedLanguage.emit(language)
    // the host activity is required to be a CoreAndroidExtensionsActivity
    activity as CoreAndroidExtensionsActivity
    // activity is null once the fragment is detached, so nothing is recreated then.
    activity?.recreate()
}
