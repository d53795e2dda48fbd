/*
 * Declares an empty generic class that stores nothing of type P.
 */
package unnamed

class TypedParams<P>
