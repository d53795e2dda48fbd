/*
 * Declares a suspending callback that handles one Action per call.
 */
package unnamed

interface ActionHandler {
    suspend fun handle(action: Action)
}
