/*
 * Runs one of two deferred calls through the u56 contract, picked by which constructor built the
 * object. Mode 0 asks the service held by an a76 for the current screen class on behalf of an e16
 * receiver. Mode 1 reports a stopped Activity to the service reached through a y66 tracker. Each
 * constructor fixes mode, source and target together, and a() and b() switch on mode to cast them
 * back.
 */
package unnamed;

import android.app.Activity;

import java.util.Objects;

public final class ActivityLifecycleTask extends u56 {
    /**
     * Set only by the constructors: 0 pairs an a76 source with an e16 target, and 1 pairs a y66
     * source with an Activity target; the casts in a() and b() depend on that pairing.
     */
    public final int mode;

    public final Object source;
    public final Object target;

    public ActivityLifecycleTask(y66 tracker, Activity activity) {
        super(tracker.a, true);
        mode = 1;
        source = tracker;
        target = activity;
    }

    @Override
    public final void a() {
        switch (mode) {
            case 0:
                e26 screenService = ((a76) source).f;
                Objects.requireNonNull(screenService, "null reference");
                screenService.getCurrentScreenClass((e16) target);
                return;
            default:
                e26 lifecycleService = ((y66) source).a.f;
                Objects.requireNonNull(lifecycleService, "null reference");
                Activity activity = (Activity) target;
                // The activity is wrapped in an n73 and sent together with b, a field this class
                // gets from its parent.
                lifecycleService.onActivityStopped(new n73<>(activity), b);
                return;
        }
    }

    @Override
    public final void b() {
        switch (mode) {
            case 0:
                ((e16) target).c(null);
                return;
            default:
                return;
        }
    }

    public ActivityLifecycleTask(a76 measurement, e16 screenClassReceiver) {
        super(measurement, true);
        mode = 0;
        source = measurement;
        target = screenClassReceiver;
    }
}
