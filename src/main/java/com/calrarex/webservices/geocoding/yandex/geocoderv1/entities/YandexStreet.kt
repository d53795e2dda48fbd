/*
 * Serializable value type with two nullable text fields, title and addInfo.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import kotlinx.serialization.Serializable

@Serializable
data class YandexStreet(
    val title: String?,
    val addInfo: String?
)
