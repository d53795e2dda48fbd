package unnamed

/**
 * The scope a draw-behind callback such as [DrawBehindLambda] draws in.
 */
interface DrawingScope
