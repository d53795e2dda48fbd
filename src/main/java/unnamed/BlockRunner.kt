package unnamed

internal interface BlockRunner {
    /**
     * Implementations run [block] with a [BlockScope] under [priority].
     */
    suspend fun runBlock(priority: MutatePriority, block: suspend (BlockScope) -> Unit)
}
