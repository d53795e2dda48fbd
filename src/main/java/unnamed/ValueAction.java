package unnamed;

/** The action a {@link ValueProvider2} builds a subscriber for. */
public interface ValueAction {
}
