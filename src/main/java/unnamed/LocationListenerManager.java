/*
 * Tracks listener transports sent to a remote location service so they can later be withdrawn
 * together. addListener reuses or creates one transport per registration key and sends it with
 * code 1. removeAll sends code 2 for every stored transport in three maps and empties each one.
 * disconnect releases the service while the connected flag is set. Each map is guarded by
 * synchronizing on the map itself.
 */
package unnamed;

import android.os.IBinder;

import java.util.Collection;
import java.util.HashMap;

public final class LocationListenerManager {

    public final LocationClient client;
    public final HashMap locationCallbacks = new HashMap();
    public final HashMap pendingRequests = new HashMap();
    public final HashMap listeners = new HashMap();
    public boolean connected = false;

    public LocationListenerManager(LocationClient client) {
        this.client = client;
    }

    public final void addListener(LocationRequestInternal request, ListenerRegistration<LocationResultListener> registration, CallbackBinder callbackBinder) {
        // The connection is checked before any map change or request.
        this.client.connection.checkConnected();
        LocationCallbackTransport transport;
        ListenerRegistration.Key<LocationResultListener> key = registration.key;
        if (key == null) {
            transport = null;
        } else {
            synchronized (this.listeners) {
                // The same key keeps the same transport, so registering one listener again resends
                // the existing transport instead of adding a second one.
                LocationCallbackTransport existing = (LocationCallbackTransport) this.listeners.get(key);
                if (existing == null) {
                    existing = new LocationCallbackTransport(registration);
                }
                transport = existing;
                this.listeners.put(key, existing);
            }
        }
        // A registration with no key stores nothing and sends no request.
        if (transport == null) {
            return;
        }
        // The request and transport are sent with code 1. removeAll later sends the same transport
        // objects with code 2.
        this.client.getService().updateLocation(new LocationUpdateRequest(1, request, null, null, transport, (IBinder) callbackBinder));
    }

    public final void removeAll() {
        synchronized (this.locationCallbacks) {
            // Null values are skipped, and each non-null transport gets its own code-2 request.
            for (LocationListenerTransport listenerTransport : (Collection<LocationListenerTransport>) this.locationCallbacks.values()) {
                if (listenerTransport != null) {
                    this.client.getService().updateLocation(new LocationUpdateRequest(2, null, listenerTransport, null, null, null));
                }
            }
            // Clearing inside the same lock keeps an entry added by another thread from being
            // dropped without ever being sent.
            this.locationCallbacks.clear();
        }
        synchronized (this.listeners) {
            for (LocationCallbackTransport callbackTransport : (Collection<LocationCallbackTransport>) this.listeners.values()) {
                if (callbackTransport != null) {
                    this.client.getService().updateLocation(new LocationUpdateRequest(2, null, null, null, callbackTransport, null));
                }
            }
            this.listeners.clear();
        }
        synchronized (this.pendingRequests) {
            for (RequestListenerTransport requestTransport : (Collection<RequestListenerTransport>) this.pendingRequests.values()) {
                if (requestTransport != null) {
                    // Pending requests go through updateRequest instead of updateLocation, still
                    // with code 2.
                    this.client.getService().updateRequest(new RequestListenerUpdate(2, null, requestTransport, null));
                }
            }
            this.pendingRequests.clear();
        }
    }

    public final void disconnect() {
        // connected is cleared after the release, so a second call does nothing until the flag is
        // set again.
        if (this.connected) {
            this.client.connection.checkConnected();
            this.client.getService().release();
            this.connected = false;
        }
    }
}
