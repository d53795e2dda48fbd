/*
 * Grammatical cases, each serialized under its lowercase name; Localization.caseName returns that
 * same text, so a @SerialName changed here without caseName makes the two disagree.
 */
package com.calrarex.appconfig.core.localization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WordCase {
    @SerialName("ablative")
    ABLATIVE,

    @SerialName("accusative")
    ACCUSATIVE,

    @SerialName("dative")
    DATIVE,

    @SerialName("directional")
    DIRECTIONAL,

    @SerialName("genitive")
    GENITIVE,

    @SerialName("instrumental")
    INSTRUMENTAL,

    @SerialName("locative")
    LOCATIVE,

    @SerialName("nominative")
    NOMINATIVE,

    @SerialName("prepositional")
    PREPOSITIONAL,
}
