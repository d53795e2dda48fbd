/*
 * Wraps a remote IBinder as a location listener through ListenerStub, using the location-listener
 * descriptor and type 0.
 */
package unnamed;

import android.os.IBinder;

public final class LocationListenerProxy extends ListenerStub implements LocationListenerInterface {
    public LocationListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationListener", 0);
    }
}
