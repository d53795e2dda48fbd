package com.calrarex.domain.current_orders

import kotlinx.serialization.Serializable

/** The client's rating of a finished ride: 1..5 stars and a comment; [EMPTY] when not rated. */
@Serializable
data class OrderRating(val score: Int, val comment: String) {
    companion object {
        val EMPTY = OrderRating(0, "")
    }
}
