package com.calrarex.domain.current_orders

/**
 * Where an order stands: new (not sent yet), pre-order, searching for a car, driver assigned and
 * awaited, driver on the way, driver on the spot, ride running, completed; UNKNOWN for any other
 * status the server sends.
 */
enum class OrderStatus {
    NEW,
    PRELIMINARY,
    SEARCHING_CAR,
    WAITING_FOR_DRIVER,
    ON_THE_WAY,
    ON_THE_SPOT,
    RUNNING,
    COMPLETED,
    UNKNOWN,
}
