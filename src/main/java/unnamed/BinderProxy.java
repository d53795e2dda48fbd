/*
 * Pairs a binder with its interface descriptor. Callers build a request with newRequestParcel,
 * which writes the descriptor first, and send it with transactRaw, which returns a reply already
 * checked for a remote exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public final Parcel transactRaw(final int code, final Parcel data)
            throws RemoteException {

        final Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, data, reply, 0);

            // This rethrows an exception the remote side wrote into the reply. On any failure the
            // reply is recycled here, so only successful replies reach the caller, who must
            // recycle them.
            reply.readException();

        } catch (final RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;

        } finally {
            // The request parcel is recycled on every path, so callers must not reuse data after
            // this call.
            data.recycle();
        }

        return reply;
    }

    public final Parcel newRequestParcel() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public BinderProxy(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
