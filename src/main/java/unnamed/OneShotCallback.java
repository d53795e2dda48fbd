package unnamed;

/**
 * The three fields keep the caller's arrays, not copies, so index 0 of each is shared with whoever
 * else holds those arrays.
 */
public final class OneShotCallback implements EventEmitter.Listener {
    public final boolean[] run;
    public final Runnable[] runnables;
    public final Cancellable[] closeables;

    // Runs the action only on the first event and cancels the pending handle.
    @Override
    public final void call(Object... args) {
        if (run[0]) {
            return;
        }
        // The flag is set before the action runs, so a repeated call made while the action is
        // still running returns early.
        run[0] = true;
        runnables[0].run();
        closeables[0].cancel();
        // This is reached only once, because run[0] is already true on every later call.
        closeables[0] = null;
    }

    public OneShotCallback(boolean[] fired, Runnable[] actions, Cancellable[] handles) {
        this.run = fired;
        this.runnables = actions;
        this.closeables = handles;
    }
}
