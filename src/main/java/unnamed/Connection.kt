/*
 * Contract for something that can be opened and closed and exposes its current state.
 */
package unnamed

interface Connection {
    val state: ConnectionState

    fun open()

    fun close()
}
