package com.calrarex.domain.current_orders

/** A driver's car: model, colour and plate number (year when the source gives it). */
data class Car(
    val model: String,
    val color: String,
    val number: String,
    val year: String = "",
) {
    companion object {
        val EMPTY = Car("", "", "")
    }
}
