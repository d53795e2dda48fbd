/*
 * Base Binder that registers itself as the local interface for a descriptor and routes incoming
 * transactions to handleTransaction, which subclasses override. Codes above 16777215 (0xFFFFFF,
 * the last user transaction code) go first to Binder's default handling, such as interface
 * queries. Lower codes must carry the matching interface token, or enforceInterface throws before
 * any handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public final int type;

    // Type 1 always registers the wallet service callbacks descriptor; other types use the given one.
    public BinderStub(String str, int i) {
        this.type = i;
        if (i != 1) {
            attachInterface(this, str);
        } else {
            attachInterface(this, "com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Both switch branches run the same logic, so type only matters for the descriptor chosen
        // in the constructor.
        switch (this.type) {
            case 0:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(i, parcel, parcel2, i2);
            default:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(i, parcel, parcel2, i2);
        }
    }

    /**
     * Subclasses must override this; the base version throws a NullPointerException via throw
     * null.
     */
    public boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
