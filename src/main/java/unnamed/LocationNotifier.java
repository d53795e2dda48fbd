package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Hands one LocationResult to each listener; nothing needs releasing on removal.
 */
public final class LocationNotifier implements ListenerHolder.Notifier {
    public final LocationResult locationResult;

    public LocationNotifier(LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public final void notifyListener(Object o) {
        ((LocationCallback) o).onLocationResult(this.locationResult);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
