package unnamed

/**
 * The scope a [BlockRunner] runs its block in.
 */
interface BlockScope
