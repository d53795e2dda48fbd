package unnamed

import kotlinx.coroutines.channels.consumeEach

/**
 * Runs the apply notification for every value received from [applySnapshotChannel];
 * the channel is cancelled when the loop ends.
 */
internal suspend fun GlobalSnapshotEnsureStarted(applySnapshotChannel: w00<Unit>) {
    // Each received Unit triggers one call, and the loop runs until the channel closes.
    applySnapshotChannel.consumeEach {
        vj4.e.e()
    }
}
