/*
 * Forwards measurement events to a remote binder handler. A RemoteException from that call is
 * logged as a warning rather than passed on. The service is only consulted when the dispatch
 * fails, and only to reach a logger.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AnalyticsEventListener implements MeasurementEventListener {
    public final EventHandlerBinder listener;
    public final AppMeasurementDynamiteService service;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            this.listener.dispatchEvent(origin, name, params, timestamp);
        } catch (RemoteException e) {
            MeasurementRuntime runtime = this.service.a;
            // The exception is swallowed either way. When the service's field is null, the failure
            // is dropped without any log entry.
            if (runtime != null) {
                runtime.getLogger().warning.log("Event listener threw exception", e);
            }
        }
    }

    public AnalyticsEventListener(AppMeasurementDynamiteService appMeasurementDynamiteService, EventHandlerBinder handler) {
        this.service = appMeasurementDynamiteService;
        this.listener = handler;
    }
}
