package com.calrarex.appconfig.consumer.internal

import com.calrarex.appconfig.core.ProjectResources
import com.calrarex.appconfig.core.localization.Language

/**
 * A source of a project's resources (feature texts) and of the languages they come in.
 */
interface ResourcesProvider {

    suspend fun projectResources(projectName: String, variantName: String): ProjectResources

    suspend fun availableLanguages(): List<Language>
}
