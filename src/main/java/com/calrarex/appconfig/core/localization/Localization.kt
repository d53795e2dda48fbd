/*
 * Holds one language's text as three maps keyed by id, two of them nested one level deeper.
 * pluralityName and caseName give each PluralityType or WordCase constant the same lowercase text
 * as its @SerialName. format reads only singleStrings and hands its args to replacePlaceholders.
 * The no-argument constructor leaves all three maps empty.
 */
package com.calrarex.appconfig.core.localization

import kotlinx.serialization.Serializable
import unnamed.replacePlaceholders

@Serializable
data class Localization(
    val singleStrings: Map<String, String>,
    val pluralStrings: Map<String, Map<String, String>>,
    val casedStrings: Map<String, Map<String, String>>,
) {
    constructor() : this(
        singleStrings = emptyMap(),
        pluralStrings = emptyMap(),
        casedStrings = emptyMap(),
    )

    /**
     * The when has no else, so a new PluralityType constant will not compile until it gets a
     * branch here.
     */
    fun pluralityName(type: PluralityType): String {
        return when (type) {
            PluralityType.ZERO -> "zero"
            PluralityType.ONE -> "one"
            PluralityType.TWO -> "two"
            PluralityType.FEW -> "few"
            PluralityType.MANY -> "many"
            PluralityType.OTHER -> "other"
        }
    }

    fun caseName(wc: WordCase): String {
        return when (wc) {
            WordCase.ABLATIVE -> "ablative"
            WordCase.ACCUSATIVE -> "accusative"
            WordCase.DATIVE -> "dative"
            WordCase.DIRECTIONAL -> "directional"
            WordCase.GENITIVE -> "genitive"
            WordCase.INSTRUMENTAL -> "instrumental"
            WordCase.LOCATIVE -> "locative"
            WordCase.NOMINATIVE -> "nominative"
            WordCase.PREPOSITIONAL -> "prepositional"
        }
    }

    // Falls back to the id itself when no string is known for it
    fun format(id: String, vararg args: String): String {
        // A missing id skips replacePlaceholders: format("title", "x") on an empty Localization
        // returns "title" and drops "x".
        return singleStrings[id]?.replacePlaceholders(*args) ?: id
    }
}
