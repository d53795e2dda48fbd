/*
 * Resets the event data manager with the stored timestamp and true. Only after that does it ask
 * the host's remote connector to fetch into a fresh AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DelayedClearTask implements Runnable {

    public final long timestamp;
    public final EventDataManager manager;

    public DelayedClearTask(EventDataManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        manager.reset(timestamp, true);
        manager.host.getRemoteConnector().fetchInto(new AtomicReference());
    }
}
