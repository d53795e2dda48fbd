/*
 * Contract for a trip recorder that covers pause and resume, reset and release, start and stop,
 * and state queries.
 */
package unnamed

interface TrackRecorder {
    fun getElapsedTime(): Long
    fun getTrips(): Map<Long, Trip>
    fun getState(): RecorderState

    fun pause()
    fun resume()

    fun reset()
    fun release()

    fun onStart()
    fun onStop()

    fun isActive(): Boolean
}
