/*
 * A serializable list pairing each Language with its Localization, plus a separately stored
 * defaultLanguage.
 */
package com.calrarex.appconfig.core.localization

import kotlinx.serialization.Serializable

@Serializable
data class LocalizationBundle(
    val localizations: List<LocalizationEntry>,
    val defaultLanguage: Language,
) {
    @Serializable
    data class LocalizationEntry(
        val language: Language,
        val localization: Localization,
    )
}
