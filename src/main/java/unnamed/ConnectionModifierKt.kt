/*
 * Attaches a ConnectionNode for the connection. It uses the caller's holder, or one remembered in
 * the composition, and puts the composition's coroutine scope in that holder before the node is
 * built.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

internal fun Modifier.composeConnection(
    connection: NestedConnection,
    holder: ConnectionHolder?,
): Modifier =
    composed {
        val coroutineScope = rememberCoroutineScope()
        // hold the local state of scope in holder
        val holderResult = holder ?: remember { ConnectionHolder() }
        remember(connection, holderResult, coroutineScope) {
            holderResult.scope = coroutineScope
            // create the target interface connection
            ConnectionNode(holderResult, connection)
        }
    }
