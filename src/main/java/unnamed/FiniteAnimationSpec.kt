package unnamed

/**
 * Marker type that adds no members beyond AnimationSpec.
 */
interface FiniteAnimationSpec<T> : AnimationSpec<T>
