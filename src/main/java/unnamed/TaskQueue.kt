package unnamed

import androidx.compose.ui.util.fastFirstOrNull
import java.util.ArrayDeque
import java.util.Queue

/**
 * A queue that dispatches callbacks one after the other. When built from a pointer state it
 * answers whether a pointer of that state issues enter/exit events.
 */
internal class TaskQueue {
    private val lock: Any
    private var queue: Any? = null
    private var draining = false
    constructor() {
        this.lock = Any()
    }

    /**
     * In this form, queue holds the pointer state that enabled reads.
     */
    constructor(changes: Map<*, *>, state: EnabledState) {
        this.lock = changes
        this.queue = state
    }

    /**
     * A pointer not found in the state counts as not issuing enter/exit events.
     */
    fun enabled(pointerId: PointerId): Boolean {
        val currentState = queue as EnabledState
        val pointerInputData = currentState.pointers.fastFirstOrNull {
            it.id == pointerId
        }
        return pointerInputData?.issuesEnterExit ?: false
    }

    fun enqueue(task: QueuedCallback) {
        synchronized(lock) {
            if (queue == null) {
                queue = ArrayDeque<QueuedCallback>()
            }
            (queue as Queue<QueuedCallback>).add(task)
        }
    }

    fun drain(target: CallbackTarget) {
        synchronized(lock) {
            // Only one caller drains at a time; a second caller returns at once and leaves its
            // tasks to the active drain.
            if (queue == null || draining) return
            draining = true
        }
        while (true) {
            val task: QueuedCallback =
                synchronized(lock) {
                    val next = (queue as Queue<QueuedCallback>).poll()
                    // cleared under the same lock that found the queue empty
                    if (next == null) draining = false
                    next
                }
                    ?: return
            // Tasks run outside the lock, so a task may enqueue more work; this loop picks it up
            // before exiting.
            task.dispatch(target)
        }
    }
}
