package unnamed

/**
 * A read-only collection of elements; [MutableElementCollection] adds the changing operations.
 */
public interface ElementCollection<E> : Collection<E>
