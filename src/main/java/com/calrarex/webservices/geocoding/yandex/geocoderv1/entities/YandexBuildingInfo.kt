/*
 * Describes a building as a serializable value: apartment and floor counts, year built, cadastral
 * number, an emergency-condition flag and the managing company name, each nullable.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import kotlinx.serialization.Serializable

@Serializable
data class YandexBuildingInfo(
    val apartmentsCount: Int?,
    val builtYear: Int?,
    val cadastralNumber: String?,
    val floorsCount: Int?,
    val emergencyCondition: Boolean?,
    val managingCompanyName: String?
)
