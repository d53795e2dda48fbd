package unnamed

import kotlinx.coroutines.Job

class CancellableEffect(
    @JvmField val startKey: Long,
    @JvmField val endKey: Long,
    @JvmField val block: suspend (Invalidatable) -> Unit,
    tag: String
) :
    Invalidatable {
    @JvmField
    var job: Job? = null

    /**
     * Does nothing until job is set. After that, every call runs job.cancel(null).
     */
    override fun invalidate() {
        val currentJob = job
        if (currentJob != null) {
            currentJob.cancel(null)
        }
    }
}
