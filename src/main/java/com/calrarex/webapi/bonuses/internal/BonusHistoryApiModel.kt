package com.calrarex.webapi.bonuses.internal

import kotlinx.serialization.Serializable

/** order/get/bonus_history: the balance and each change, dated "yyyy-MM-dd HH:mm:ss", with its comment. */
@Serializable
data class BonusHistoryApiModel(
    val balance: String? = null,
    val items: List<Item>? = null,
) {
    @Serializable
    data class Item(
        val date: String? = null,
        val comment: String? = null,
        val change: String? = null,
    )
}
