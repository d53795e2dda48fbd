/*
 * Sets the stored curOrder flag to true when it is false or absent.
 */
package unnamed

object CurOrderFlagInitializer {
    suspend fun invokeSuspend() {
        if (TipsPreferences.store.getBoolean("curOrder") != true) {
            TipsPreferences.store.putBoolean("curOrder", true)
        }
    }
}
