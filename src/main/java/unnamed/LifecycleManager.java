/*
 * Tracks a started/destroyed state and fans each transition out to all registered listeners:
 * onStart calls x, onStop calls m and onDestroy calls y. Each broadcast walks the ArrayList
 * returned by vc5.e rather than the set itself. A listener added through e is immediately brought
 * up to the current state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleManager implements zf2 {
    public boolean isStarted;
    public boolean isDestroyed;
    /**
     * The set is backed by a WeakHashMap, so a listener that nothing else references can drop out
     * without a call to c.
     */
    public final Set<hg2> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap());

    public final void onDestroy() {
        this.isDestroyed = true;
        Iterator it = ((ArrayList) vc5.e(this.lifecycleListeners)).iterator();
        while (it.hasNext()) {
            ((hg2) it.next()).y();
        }
    }

    public final void onStart() {
        this.isStarted = true;
        Iterator it = ((ArrayList) vc5.e(this.lifecycleListeners)).iterator();
        while (it.hasNext()) {
            ((hg2) it.next()).x();
        }
    }

    public final void onStop() {
        this.isStarted = false;
        Iterator it = ((ArrayList) vc5.e(this.lifecycleListeners)).iterator();
        while (it.hasNext()) {
            ((hg2) it.next()).m();
        }
    }

    @Override
    public final void e(hg2 listener) {
        this.lifecycleListeners.add(listener);
        // Destroyed takes precedence over started. For example, after onStart and then onDestroy,
        // a newly added listener gets only y. A listener added before any start receives m.
        if (this.isDestroyed) {
            listener.y();
        } else if (this.isStarted) {
            listener.x();
        } else {
            listener.m();
        }
    }

    @Override
    public final void c(hg2 listener) {
        this.lifecycleListeners.remove(listener);
    }
}
