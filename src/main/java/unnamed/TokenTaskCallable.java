/*
 * Builds a TokenHandle from the given messaging, registrar, publisher, context and executor, plus
 * an InstanceIdStore shared across the process. The store sits in a static weak reference and is
 * reused while it is reachable. Once it has been collected, or if it was never made, a new one is
 * created from the same shared preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class TokenTaskCallable implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final nx2 registrar;
    public final sp1 publisher;

    public TokenTaskCallable(Context context, ScheduledExecutorService executor, FirebaseMessaging firebaseMessaging, nx2 heartBeatInfo, sp1 publisher) {
        this.context = context;
        this.executor = executor;
        this.messaging = firebaseMessaging;
        this.registrar = heartBeatInfo;
        this.publisher = publisher;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = this.context;
        ScheduledExecutorService executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        nx2 registrar = this.registrar;
        sp1 publisher = this.publisher;
        InstanceIdStore store;
        // Locking on the class means that concurrent calls using this lock build and publish a
        // single store rather than one each.
        synchronized (InstanceIdStore.class) {
            Reference reference = InstanceIdStore.instanceReference;
            if (reference != null) {
                store = (InstanceIdStore) reference.get();
            } else {
                store = null;
            }
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                InstanceIdStore instanceIdStore = new InstanceIdStore(sharedPreferences, executor);
                synchronized (instanceIdStore) {
                    // The queue is filled under the new store's own lock, before the store is
                    // published through the weak reference.
                    instanceIdStore.queue = lg4.a(sharedPreferences, executor);
                }
                InstanceIdStore.instanceReference = new WeakReference(instanceIdStore);
                store = instanceIdStore;
            }
        }
        return new TokenHandle(messaging, registrar, store, publisher, this.context, this.executor);
    }
}
