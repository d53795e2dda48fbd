/*
 * Returns a boxed int on each zza call, cast from H() on xm6.b.zza().
 */
package unnamed;

public final class ConfigIntSupplier implements s56 {
    public static final ConfigIntSupplier INSTANCE = new ConfigIntSupplier();

    @Override
    public final Object zza() {
        w56 holder = y56.c;
        return Integer.valueOf((int) xm6.b.zza().H());
    }
}
