/*
 * Fetches user properties from a remote measurement service and delivers them through a shared
 * AtomicReference, which is also the monitor a caller waits on. run holds that monitor for the
 * whole call and stores either the remote list or an empty list. It notifies on every path,
 * including an unexpected throwable, which is rethrown after the notify.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetchTask implements Runnable {
    /**
     * Also serves as the lock; notify is legal only because run synchronizes on this same object.
     */
    public final AtomicReference result;
    public final MeasurementServiceClient service;
    public final String appId;
    public final String origin;
    public final AppMetadata appInfo;
    public final boolean includeInternal;

    // Stores the fetched properties in the shared reference and wakes the waiting thread
    @Override
    public void run() {
        synchronized (this.result) {
            try {
                MeasurementService remoteService = this.service.remoteService;
                // A missing connection is not thrown to the caller; an empty list is stored so the
                // waiting caller still gets a value.
                if (remoteService == null) {
                    this.service.host.getLogger().error.log("(legacy) Failed to get user properties; not connected to service", null, this.appId, this.origin);
                    this.result.set(Collections.emptyList());
                } else {
                    if (TextUtils.isEmpty(null)) {
                        // appInfo must be non-null here; a null value fails before the remote call
                        // and goes through the throwable path.
                        Preconditions.checkNotNull(this.appInfo);
                        this.result.set(remoteService.getUserProperties(this.appId, this.origin, this.includeInternal, this.appInfo));
                    } else {
                        this.result.set(remoteService.getUserPropertiesForApp(null, this.appId, this.origin, this.includeInternal));
                    }
                    // Reached only after a remote call returned without throwing.
                    this.service.onServiceUsed();
                }
                this.result.notify();
            } catch (RemoteException e) {
                this.service.host.getLogger().error.log("(legacy) Failed to get user properties; remote exception", null, this.appId, e);
                this.result.set(Collections.emptyList());
                this.result.notify();
            } catch (Throwable th) {
                this.result.notify();
                throw th;
            }
        }
    }

    public UserPropertiesFetchTask(MeasurementServiceClient client, AtomicReference atomicReference, String str, String str2, AppMetadata metadata, boolean z) {
        this.service = client;
        this.result = atomicReference;
        this.appId = str;
        this.origin = str2;
        this.appInfo = metadata;
        this.includeInternal = z;
    }
}
