package unnamed

/**
 * The animated value an [AnimationStateProvider] yields.
 */
interface AnimationValue
