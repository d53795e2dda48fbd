package com.calrarex.appconfig.core

import kotlinx.serialization.Serializable

/**
 * Represents a project with its associated resources and feature configurations.
 *
 * @property projectName The name of the project.
 * @property variantName The variant or build type of the project.
 * @property features The list of resource configurations for each feature.
 */
@Serializable
data class ProjectResources(
    val projectName : ProjectName,
    val variantName: VariantName,
    val features: List<FeatureResources>
)
