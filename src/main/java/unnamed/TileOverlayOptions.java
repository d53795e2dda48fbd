/*
 * Carries tile-overlay settings through a Parcel. writeToParcel writes the delegate's binder under
 * field id 2 and visible, zIndex, fadeIn and transparency under ids 3 to 6. The five-argument
 * constructor rebuilds the delegate from a binder and takes the four values directly. tileProvider
 * is neither written nor read.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class TileOverlayOptions extends y0 {
    public static final Parcelable.Creator<TileOverlayOptions> CREATOR = new bs6();
    public iv5 delegate;
    /**
     * The no-argument constructor leaves fadeIn and visible true, transparency 0 and zIndex 0.
     */
    public boolean fadeIn = true;
    public a25 tileProvider;
    public float transparency = 0.0f;
    public boolean visible = true;
    public float zIndex;

    public TileOverlayOptions() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int i = jk2.P(out, 20293);
        IInterface iInterface = this.delegate;
        // A null delegate is written as a null binder.
        jk2.A(out, 2, iInterface == null ? null : iInterface.asBinder());
        jk2.t(out, 3, this.visible);
        jk2.y(out, 4, this.zIndex);
        jk2.t(out, 5, this.fadeIn);
        jk2.y(out, 6, this.transparency);
        jk2.S(out, i);
    }

    public TileOverlayOptions(IBinder iBinder, boolean visible, float zIndex, boolean fadeIn, float transparency) {
        int i = zu5.b;
        iv5 tileProviderDelegate = null;
        // A null binder leaves the delegate null.
        if (iBinder != null) {
            // queryLocalInterface returns a local interface when the binder belongs to this
            // process. That result is used directly if it is an iv5; otherwise the binder is
            // wrapped in a new ru5.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            tileProviderDelegate = queryLocalInterface instanceof iv5 ? (iv5) queryLocalInterface : new ru5(iBinder);
        }
        this.delegate = tileProviderDelegate;
        this.visible = visible;
        this.zIndex = zIndex;
        this.fadeIn = fadeIn;
        this.transparency = transparency;
    }
}
