package com.calrarex.domain.current_orders

import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import unnamed.Result

/**
 * The signed-in client's current orders ([orders]) and what the client may do with one while it runs: cancel
 * it, ask for another driver, change the bonuses or the added price, switch a hybrid order to the
 * taximeter, change its points or its driver.
 */
interface CurrentOrdersService : unnamed.CurrentOrdersService {
    /** Cancels [order] for the reasons given; [reason1] and [reason2] go to the firm joined by " | ". */
    suspend fun cancelOrder(order: Order, reason1: String, reason2: String): Result<Boolean>

    suspend fun requestNewDriverSearch(order: Order): Result<Boolean>

    suspend fun changeUsingBonus(order: Order, bonus: Double): Result<Boolean>

    suspend fun changeAdditionalPrice(order: Order, price: Double): Result<Boolean>

    suspend fun setTaximeterFromHybrid(order: Order): Result<Boolean>

    suspend fun clearDestinationPoints(order: Order): Result<Boolean>

    suspend fun assignDriver(order: Order, driver: Driver)

    suspend fun releaseDriver(order: Order, driver: Driver)

    suspend fun releaseOrder(order: Order): Result<Boolean>

    suspend fun updatePoint(order: Order, point: GeoPoint, index: Int): Result<Boolean>
}
