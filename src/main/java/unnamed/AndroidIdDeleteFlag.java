/*
 * Exposes one boolean feature flag. It is created once in the static initializer with a default of
 * true and read again on every isEnabled call.
 */
package unnamed;

public final class AndroidIdDeleteFlag implements AndroidIdDeleteFeature {
    public static final FlagValue FLAG;

    @Override
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }

    static {
        FlagFactory factory = new FlagFactory(FlagStore.getUri(), false);
        FLAG = (FlagValue) factory.createBoolean("measurement.androidId.delete_feature", true);
        factory.createBoolean("measurement.log_androidId_enabled", false);
    }
}
