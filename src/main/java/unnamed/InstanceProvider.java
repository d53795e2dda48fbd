package unnamed;

/**
 * A provider of instances of T, handed to holders such as ProviderHolder; javax.inject's Provider
 * under the name its callers use.
 */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
