/*
 * Sends its event and body as one pair to the bridge's commands when invoked.
 */
package unnamed

internal class FlowSocketEmitter(
    private val sender: EventBridge,
    private val event: String,
    private val body: String
) {

    suspend operator fun invoke() {
        sender.commands.b(event to body)
    }

}
