/*
 * Runnable that replaces the current driver marker on the animator's map. It removes the old
 * marker and, if requested, adds a new one with a car icon that depends on the marker style. It
 * stores the new marker back into the animator's selectedMarker, then either animates it to the
 * target position or places it there directly. The animator's selectedMarker and viewRef are the
 * state it shares with DriverMarkerAnimator.
 */
package unnamed;

import com.calrarex.coremobile.CoreExtensionsKt;
import com.calrarex.domain.settings.Settings;

import telsanix.all.R;

public final class DriverMarkerUpdater implements Runnable {
    public final boolean animate;
    public final DriverMarkerAnimator outer;
    public final GeoCoordinates position;
    public final double rotation;
    public final boolean showMarker;

    public DriverMarkerUpdater(DriverMarkerAnimator driverMarkerAnimator, boolean z, GeoCoordinates geoCoordinates, double d) {
        this.outer = driverMarkerAnimator;
        this.showMarker = z;
        this.position = geoCoordinates;
        // animate is fixed to true; no constructor argument sets it.
        this.animate = true;
        this.rotation = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RotatableIcon rotatableIcon;
        MapController mapController;
        DriverMarkerAnimator animator = this.outer;
        boolean showMarker = this.showMarker;
        GeoCoordinates position = this.position;
        boolean animate = this.animate;
        double rotation = this.rotation;
        MarkerHandle markerHandle = animator.selectedMarker;
        // The old marker is removed only while viewRef still yields a map controller.
        if (markerHandle != null && (mapController = animator.viewRef.get()) != null) {
            mapController.removeMarker(markerHandle);
        }
        if (showMarker) {
            n52.b(position);
            // When animating from an existing marker, the new marker starts at the old marker's
            // position so the animation moves it from there; otherwise it starts directly at the
            // target.
            DefaultMarker marker2 = new DefaultMarker("currentDriverMarker", animate && markerHandle != null ? markerHandle.getPosition() : position);
            ResourceIcon resourceIcon = new ResourceIcon(animator.settingsService.getMarkerStyle().getValue() == Settings.MarkerStyle.Builder ? R.drawable.ic_car_icon_builder : R.drawable.ic_car_icon_new);
            // Builder style uses a square 52dp icon; other styles keep the 52dp width and stretch
            // the height by 1.45, e.g. if dpToPx(52) yields 104, the height is
            // (int)(104*1.45)=150.
            int height = animator.settingsService.getMarkerStyle().getValue() == Settings.MarkerStyle.Builder ? CoreExtensionsKt.dpToPxInt(52) : (int) (CoreExtensionsKt.dpToPx(52.0f) * 1.45f);
            resourceIcon.setSize(new IconSize(CoreExtensionsKt.dpToPxInt(52), height));
            marker2.setMarkerIcon(resourceIcon);
            MapController mapController2 = animator.viewRef.get();
            if (mapController2 != null) {
                mapController2.addMarker(marker2);
            }
            // selectedMarker is replaced even when no map controller was available to add the
            // marker to.
            animator.selectedMarker = marker2;
            AppLogger.debug("currentDriverMarker set: " + animator.selectedMarker);
            AppLogger.debug("added current driver marker: " + animator.selectedMarker);
            // Without animation, the icon is rotated, the marker is moved to the final position,
            // and its icon is shown with the info window hidden; each step re-reads selectedMarker
            // and is skipped on null.
            if (!animate) {
                MarkerHandle markerHandle2 = animator.selectedMarker;
                MarkerIcon lastIcon = null;
                if (markerHandle2 == null) {
                    rotatableIcon = null;
                } else {
                    rotatableIcon = markerHandle2.getIcon();
                }
                if (rotatableIcon != null) {
                    rotatableIcon.setRotation((int) rotation);
                }
                MarkerHandle markerHandle3 = animator.selectedMarker;
                if (markerHandle3 != null) {
                    markerHandle3.setPosition(position);
                }
                MarkerHandle markerHandle4 = animator.selectedMarker;
                MarkerIcon icon;
                if (markerHandle4 == null) {
                    icon = null;
                } else {
                    icon = markerHandle4.getIcon();
                }
                if (icon != null) {
                    icon.show();
                }
                MarkerHandle markerHandle5 = animator.selectedMarker;
                if (markerHandle5 != null) {
                    lastIcon = markerHandle5.getIcon();
                }
                if (lastIcon != null) {
                    lastIcon.hideInfoWindow();
                }
                return;
            }
            // With animation, the marker created at the previous position is handed to the
            // companion animator with the target coordinates and rotation.
            DriverMarkerAnimator.Companion.animateMarker(position.latitude, position.longitude, animator.selectedMarker, rotation);
        }
    }
}
