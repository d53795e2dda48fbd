/*
 * Binder interface with seven calls. Each takes a string first, then bundles or a list, and ends
 * with a callbacks object.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface WalletCallbackService extends IInterface {
    void notifyBundle(String str, Bundle bundle, WalletServiceCallbacks callbacks);

    void notifyList(String str, List list, Bundle bundle, WalletServiceCallbacks callbacks);

    void notifyBundlePair(String str, Bundle bundle, Bundle bundle2, WalletServiceCallbacks callbacks);

    void notifyBundleSimple(String str, Bundle bundle, WalletServiceCallbacks callbacks);

    void notifyBundleExtra(String str, Bundle bundle, Bundle bundle2, WalletServiceCallbacks callbacks);

    void notifyBundleOptions(String str, Bundle bundle, Bundle bundle2, WalletServiceCallbacks callbacks);

    void notifyBundleResult(String str, Bundle bundle, Bundle bundle2, WalletServiceCallbacks callbacks);
}
