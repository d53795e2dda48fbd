/*
 * Switches the app's language from the picker screen. With no connectivity it shows an error
 * dialog and stops. Otherwise it publishes the chosen language and recreates the host activity so
 * its screens are rebuilt.
 */
package com.calrarex.preferences

import androidx.navigation.fragment.findNavController
import com.calrarex.appconfig.core.localization.Language
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import telsanix.all.R
import unnamed.BaseActivity
import unnamed.NetworkMonitor
import unnamed.ResourcesContainer
import unnamed.safeNavigate

internal suspend fun LanguagePickerFragment.selectLanguage(language: Language) {
    if (NetworkMonitor.connectivityFlow.value.not()) {
        findNavController()
            .safeNavigate(
                R.id.action_languagePickerFragment_to_yandexLikeInfoDialog,
                args = YandexLikeInfoDialog.createArguments(
                    message = ResourcesContainer.getString(
                        "errors-descriptions",
                        "noInternetConnection"
                    )
                )
            )
        return
    }
    // The language is emitted before the activity is recreated, so the rebuilt screens can read
    // the new value.
    ResourcesContainer.selectedLanguage.emit(language)
    // the host activity is required to be a BaseActivity
    activity as BaseActivity?
    activity?.recreate()
}
