package com.calrarex.domain.main_entities

import kotlinx.serialization.Serializable

/** A distance in the firm's unit: kilometres or miles. */
@Serializable
data class Distance(val value: Double, val unit: Unit) {
    enum class Unit { Kilometers, Miles }

    /** The distance as shown: its value to two decimals, in its own unit. */
    fun normalized(): Distance = copy(value = Math.round(value * 100) / 100.0)

    companion object {
        val ZERO = Distance(0.0, Unit.Kilometers)
    }
}
