/*
 * Declares a suspending operation on CreatedOrders that takes an order id.
 */
package unnamed

class CreatedOrders {

    suspend fun changeToTaximeterFromHybrid(orderId: Int) {
    }
}
