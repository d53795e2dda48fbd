package com.calrarex.webapi.bonuses.internal

import kotlinx.serialization.Serializable

/** order/get/bonuses: the client's balance, the most payable for one order and the step, as strings. */
@Serializable
data class BonusesApiModel(
    val maxBonusesAvailable: String? = null,
    val step: String? = null,
    val totalBonuses: String? = null,
)
