/*
 * Handles a peer settings update: merges it into the connection's stored settings, queues an
 * OnSettingsTask, writes the merged settings and shifts each open stream's send window by the
 * change in initial window size. The writer lock is taken before the connection lock, and stream
 * locks only after both are released.
 */
package unnamed

import java.io.IOException

class ApplySettingsTask(
    name: String,
    val reader: Connection.Reader,
    val settings: Settings
) : Task(name, true) {
    /**
     * Fixed at false, so runOnce always builds the merged settings.
     */
    val clearPrevious: Boolean = false

    override fun runOnce(): Long {
        val newPeerSettings = ValueHolder<Settings>()
        val streamsToNotify: Array<Stream>?
        val delta: Long
        
        synchronized(this.reader.outer.writer) {
            synchronized(this.reader.outer) {
                val peerSettings = this.reader.outer.peerSettings
                newPeerSettings.value = if (clearPrevious) {
                    this.settings
                } else Settings().apply {
                    merge(peerSettings)
                    merge(this@ApplySettingsTask.settings)
                }
                // E.g. old 65535 and new 131070 give a delta of 65535, which is added to each
                // stream's sendWindow below.
                delta = newPeerSettings.value.initialWindowSize().toLong() - peerSettings.initialWindowSize()
                streamsToNotify = if ((delta != 0L && this.reader.outer.streams.isNotEmpty())) {
                    this.reader.outer.streams.values.toTypedArray()
                } else {
                    null
                }
                this.reader.outer.peerSettings = newPeerSettings.value
                this.reader.outer.taskQueue.schedule(
                    OnSettingsTask(
                        this.reader.outer.connectionName + " onSettings",
                        this.reader,
                        newPeerSettings
                    ),
                    0L
                )
            }
            try {
                this.reader.outer.writer.applySettings(newPeerSettings.value)
            } catch (e: IOException) {
                // A write failure is passed to failConnection, and the window updates below still
                // run.
                this.reader.outer.failConnection(e)
            }
        }
        if (streamsToNotify != null) {
            for (stream in streamsToNotify) {
                synchronized(stream) {
                    stream.sendWindow += delta
                    // Only a growing window wakes threads waiting on the stream.
                    if (delta > 0L) {
                        (stream as Object).notifyAll()
                    }
                }
            }
        }
        return -1L
    }
}
