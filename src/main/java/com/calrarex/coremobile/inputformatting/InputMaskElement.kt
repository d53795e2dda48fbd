/*
 * Models the slot kinds of an input mask as a sealed, serializable hierarchy in which only
 * Hardcoded carries literal text.
 */
package com.calrarex.coremobile.inputformatting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class InputMaskElement {
    /**
     * Each SerialName value is the type discriminator that kotlinx.serialization writes for its
     * variant.
     */
    @Serializable
    @SerialName("digit")
    object Digit : InputMaskElement()

    @Serializable
    @SerialName("letter")
    object Letter : InputMaskElement()

    @Serializable
    @SerialName("hardcoded")
    data class Hardcoded(val char: String) : InputMaskElement()
}
