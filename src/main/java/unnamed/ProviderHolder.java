/*
 * Wraps one InstanceProvider of DriversService in a final field.
 */
package unnamed;

public final class ProviderHolder {

    public final InstanceProvider<DriversService> provider;

    public ProviderHolder(InstanceProvider<DriversService> provider) {
        this.provider = provider;
    }
}
