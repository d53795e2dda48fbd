package com.calrarex.domain.promoactions

import kotlinx.datetime.LocalDateTime

/**
 * A firm's promo action as the client sees it: its title, when it runs (either end may be open),
 * what it gives and on what conditions, and where it stands in the list ([order], -1 when the
 * firm set none). Its full text is the news item with the same id.
 */
data class PromoAction(
    val id: Int,
    val title: String,
    val startsAt: LocalDateTime?,
    val endsAt: LocalDateTime?,
    val description: String,
    val conditions: String,
    val order: Int,
)
