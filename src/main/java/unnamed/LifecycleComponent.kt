package unnamed

/**
 * Marks a component that follows the activity's lifecycle.
 */
interface LifecycleComponent
