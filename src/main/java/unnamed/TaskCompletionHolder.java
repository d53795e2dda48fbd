/*
 * Completes the TaskImpl it owns at most once, with either a result or an exception; the first
 * call wins and any later call returns false. State changes happen under the task's lock, and only
 * the call that completed the task flushes the queued listeners, after leaving the lock.
 */
package unnamed;

public final class TaskCompletionHolder {
    public final boolean trySetException(Exception e) {
        boolean z;
        TaskImpl task = this.completionSource;
        synchronized (task.lock) {
            z = false;
            if (!task.complete) {
                task.complete = true;
                task.exception = e;
                z = true;
            }
        }
        if (z) {
            task.listenerQueue.flush(task);
        }
        return z;
    }

    public final boolean trySetResult(Object obj) {
        TaskImpl task = this.completionSource;
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = obj;
        }
        task.listenerQueue.flush(task);
        return true;
    }

    public final TaskImpl completionSource = new TaskImpl<>();
}
