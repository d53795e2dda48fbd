package unnamed;

/** A source of values of type T; {@link ValueProvider2} is one of events. */
public interface ValueSource<T> {
}
