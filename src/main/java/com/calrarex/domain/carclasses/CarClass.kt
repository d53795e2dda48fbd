/*
 * Serializable model of a car class: display data, its own options, and the order options it
 * forbids or includes, given both as objects and as id lists.
 */
package com.calrarex.domain.carclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarClass(
    val id: Int,
    val name: String,
    val description: String,
    @SerialName("imageUrl")
    val imageURL: String?,

    val options: List<Option>,
    @SerialName("forbiddenOptions")
    val forbiddenOrderOptions: List<com.calrarex.domain.options.Option>,
    @SerialName("includedOptions")
    val includedOrderOptions: List<com.calrarex.domain.options.Option>,
    @SerialName("forbiddenOptionsIds")
    val forbiddenOrderOptionsIds: List<Int>,
    @SerialName("includedOptionsIds")
    val includedOrderOptionsIds: List<Int>,
) {

    /**
     * Per-class option, separate from the order-level Option used in the forbidden and included
     * lists.
     */
    @Serializable
    data class Option(
        val id: String,
        val isRequired: Boolean,
        val orderButtonText: String?,
        val type: Type,
    ) {

        /**
         * Sealed, so kotlinx.serialization reads subtypes polymorphically using a type
         * discriminator; Counter is the only subtype.
         */
        @Serializable
        sealed class Type {

            @Serializable
            data class Counter(
                val title: String,
                val subtitle: String,
                val minValue: Int,
                val maxValue: Int,
            ) : Type()
        }
    }
}
