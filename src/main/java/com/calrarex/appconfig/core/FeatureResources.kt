package com.calrarex.appconfig.core

import com.calrarex.appconfig.core.localization.LocalizationBundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a collection of resources for a specific feature.
 *
 * Содержит локализированные тексты,имена фичи, путь фичи
 * @property path The path to the feature.
 * @property names The localized names of the feature.
 * @property localizationBundle Локализованные тексты
 */
@Serializable
data class FeatureResources(
    @SerialName("featurePath")
    val path: FeaturePath,
    @SerialName("featureNames")
    val names: Map<LanguageTag, FeatureName>? = null,
    val localizationBundle: LocalizationBundle
)
