/*
 * Builds its ConfigStore once from SharedConfig.config, and throws NullPointerException if that
 * config is still null.
 */
package unnamed

class StoreHolder : qg5() {

    val store: ConfigStore

    init {
        store = ConfigStore(SharedConfig.config!!)
    }
}
