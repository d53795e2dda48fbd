/*
 * Plural categories, each serialized under its lowercase name; Localization.pluralityName returns
 * that same text for every constant.
 */
package com.calrarex.appconfig.core.localization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PluralityType {
    @SerialName("zero")
    ZERO,

    @SerialName("one")
    ONE,

    @SerialName("two")
    TWO,

    @SerialName("few")
    FEW,

    @SerialName("many")
    MANY,

    @SerialName("other")
    OTHER,
}
