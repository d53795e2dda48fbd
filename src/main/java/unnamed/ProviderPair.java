/*
 * Holds two providers, one of a30 and one of jk0, set at construction and never reassigned.
 */
package unnamed;

public final class ProviderPair {
    public final zv3<a30> firstProvider;
    public final zv3<jk0> secondProvider;

    public ProviderPair(zv3<a30> provider1, zv3<jk0> provider2) {
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }
}
