/*
 * Declares two boolean queries, isEnabled and isReady; the type parameter R appears in no method
 * signature.
 */
package unnamed;

public interface ReadinessState<R> {
    boolean isEnabled();
    boolean isReady();
}
