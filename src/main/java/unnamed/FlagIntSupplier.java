/*
 * Singleton provider whose zza returns xm6.b.zza().q() cast to int, keeping only the low 32 bits.
 */
package unnamed;

public final class FlagIntSupplier implements ConfigProvider {
    public static final FlagIntSupplier INSTANCE = new FlagIntSupplier();

    @Override // unnamed.ConfigProvider
    public final Object zza() {
        w56 flag = y56.c;
        return Integer.valueOf((int) xm6.b.zza().q());
    }
}
