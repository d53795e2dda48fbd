package com.calrarex.appconfig.core.localization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Language(
    val id: Int,
    val nativeName: String,
    val englishName: String,
    val code: String,
    val country: String,
    val alphabet: Alphabet,
) {
    @Serializable
    enum class Alphabet {
        @SerialName("cyrillic")
        CYRILLIC,

        @SerialName("latin")
        LATIN,
    }

    /**
     * Placeholder language with id -1 and empty strings, so only the alphabet carries meaning.
     */
    constructor(alphabet: Alphabet) : this(
        id = -1,
        nativeName = "",
        englishName = "",
        code = "",
        country = "",
        alphabet = alphabet,
    )

    companion object {
        // @JvmField exposes DEFAULT to Java as a static field.
        @JvmField
        val DEFAULT = Language(alphabet = Alphabet.LATIN)

        /**
         * No language chosen by the user: the device's language is followed. It is DEFAULT, whose
         * code is empty.
         */
        @JvmField
        val SYSTEM = DEFAULT
    }
}
