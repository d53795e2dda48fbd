/*
 * Exposes one boolean feature flag, defaulting to true. It is built once in the static initializer
 * and read again on each isEnabled call; a long flag is created alongside it.
 */
package unnamed;

public final class InternalLimitsFlag implements InternalLimitsFeature {
    public static final FlagValue FLAG;

    @Override
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }

    static {
        FlagFactory factory = new FlagFactory(FlagStore.getUri(), false);
        FLAG = (FlagValue) factory.createBoolean("measurement.validation.internal_limits_internal_event_params", true);
        factory.createLong("measurement.id.validation.internal_limits_internal_event_params", 0L);
    }
}
