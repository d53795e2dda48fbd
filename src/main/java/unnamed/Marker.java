/*
 * An empty generic interface: implementers take on no methods and carry only the type parameter R.
 */
package unnamed;

public interface Marker<R> {
}
