/*
 * Binder wrapper that pairs the given binder with a fixed wallet service descriptor and returns
 * that binder from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class OwServiceInterface implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public OwServiceInterface(IBinder binder) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.wallet.internal.IOwService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
