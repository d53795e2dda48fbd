package unnamed;

/** One event of a value of type T, as a {@link ValueProvider2} gives it. */
public interface ValueEvent<T> {
}
