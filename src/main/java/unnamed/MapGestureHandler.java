/*
 * Holds a map view, its viewport size and a camera controller. It also defines a runnable that,
 * unless cancelled, calls the controller's k with the viewport's center point and then clears
 * pendingCancel.
 */
package unnamed;

import android.graphics.PointF;

public final class MapGestureHandler {

    public final class DelayedTapRunnable implements Runnable {

        public boolean cancelled = false;

        @Override
        public final void run() {
            // Once cancelled is set, the runnable does nothing and leaves pendingCancel as it is.
            if (cancelled) return;
            // The center is computed when the runnable runs, e.g. a 1080 by 1920 viewport gives
            // 540, 960.
            final PointF coord = new PointF(
                    viewport.getWidth() / 2.0f,
                    viewport.getHeight() / 2.0f);
            cameraController.k(
                    false,
                    coord,
                    true);
            pendingCancel = null;
        }
    }

    public final com.mapbox.mapboxsdk.maps.o mapView;
    public final MapViewportSize viewport;
    public final com.mapbox.mapboxsdk.maps.e cameraController;
    public DelayedTapRunnable pendingCancel;

    public MapGestureHandler(
            com.mapbox.mapboxsdk.maps.o mapView,
            MapViewportSize viewport,
            com.mapbox.mapboxsdk.maps.e cameraController
    ) {
        this.mapView = mapView;
        this.viewport = viewport;
        this.cameraController = cameraController;
    }
}
