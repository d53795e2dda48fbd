/*
 * Owns a StateStore created from StoreDefaults.initialState on construction.
 */
package unnamed

class StoreHolder2 internal constructor() : qg5() {

    val store = StateStore(StoreDefaults.initialState)
}
