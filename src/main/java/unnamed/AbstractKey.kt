package unnamed

abstract class AbstractKey<B : gh0.a, E : B>(
    baseKey: gh0.b<B>,
    safeCast: (gh0.a) -> E?
) : gh0.b<E> {

    internal val safeCast: (element: gh0.a) -> E? = safeCast

    /**
     * Nested keys collapse to the first base that is not an AbstractKey, so a chain shares that
     * key.
     */
    internal val topKey: gh0.b<*> =
        if (baseKey is AbstractKey<*, *>) {
            baseKey.topKey
        } else {
            baseKey
        }

}
