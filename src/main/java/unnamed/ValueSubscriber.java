package unnamed;

/** A subscriber a {@link ValueProvider2} creates for an action. */
public interface ValueSubscriber {
}
