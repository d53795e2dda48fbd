/*
 * Provider that creates a new SettingsStore on every get call; Holder keeps one shared factory
 * instance.
 */
package unnamed;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {

    public static final class Holder {

        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    @Override
    public final Object get() {
        return new SettingsStore();
    }
}
