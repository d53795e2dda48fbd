package unnamed

object CurOrderFlagInitializer {
    suspend fun invokeSuspend() {
        // Writes only when the stored value is not already true, including when absent.
        if (Settings2.fallback.get("curOrder") != true) {
            Settings2.fallback.put("curOrder", true)
        }
    }
}
