/*
 * Deferred call of type 5 that tells the holder's remote delegate service to disconnect.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

public final class RemoteDisconnectCall implements DeferredCall {
    public final DelegateHolder holder;

    @Override
    public final void disconnect() {
        DelegateHolder currentHolder = this.holder;
        // The delegate is read when the call runs, not at construction, and must be set by then.
        RemoteDelegate delegate = currentHolder.delegate;
        Objects.requireNonNull(delegate);
        try {
            delegate.service.disconnect();
        } catch (RemoteException e) {
            // The checked RemoteException is wrapped in an unchecked exception.
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int getType() {
        return 5;
    }

    public RemoteDisconnectCall(DelegateHolder holder) {
        this.holder = holder;
    }
}
