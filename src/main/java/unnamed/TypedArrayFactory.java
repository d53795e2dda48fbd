/*
 * Contract to build a T from an int, report a size and a name, and map a T to an int.
 */
package unnamed;

public interface TypedArrayFactory<T> {
    T newArray(int i);

    int size();

    String getName();

    int indexOf(T t);
}
