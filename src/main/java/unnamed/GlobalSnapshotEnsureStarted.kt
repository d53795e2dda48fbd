package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

/**
 * Runs the apply notification for every value received from [applySnapshotChannel];
 * the channel is cancelled when the loop ends.
 */
internal suspend fun GlobalSnapshotEnsureStarted(applySnapshotChannel: ReceiveChannel<Unit>) {
    // Each received Unit triggers one call, and the loop runs until the channel closes.
    applySnapshotChannel.consumeEach {
        Snapshot.sendApplyNotifications()
    }
}
