/*
 * Produces one of two objects, chosen by the selector fixed at construction. With 0, the delegate
 * is passed through k36.a and the result is wrapped in a new y06. With any other value, a Context
 * is taken from the delegate and a new yq6 is returned.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider implements m36 {
    public final int selector;
    public final m36 delegate;

    public SwitchingProvider(m36 provider, int id) {
        this.selector = id;
        this.delegate = provider;
    }

    @Override
    public final Object zza() {
        switch (this.selector) {
            case 0:
                f36 lazy = k36.a(this.delegate);
                return new y06(lazy);
            default:
                Context context = (Context) this.delegate.zza();
                return new yq6(context);
        }
    }
}
