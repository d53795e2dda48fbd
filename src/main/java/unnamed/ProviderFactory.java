package unnamed;

public final class ProviderFactory implements InstanceProvider {

    public static final class Holder {

        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    /**
     * A new SettingsStore is built on every call; only the factory is shared.
     */
    @Override
    public final Object get() {
        return new SettingsStore();
    }
}
