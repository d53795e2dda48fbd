package unnamed

class CancellableEffect(
    @JvmField val startKey: Long,
    @JvmField val endKey: Long,
    @JvmField val block: suspend (q25) -> Unit,
    tag: String
) :
    q25 {
    @JvmField
    var job: eo4? = null

    /**
     * Does nothing until job is set. After that, every call runs job.k(null).
     */
    override fun invalidate() {
        val currentJob = job
        if (currentJob != null) {
            currentJob.k(null)
        }
    }
}
