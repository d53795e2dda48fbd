package unnamed

/**
 * Listens to a [CountAnimation], the animated count-up of a shown number.
 */
interface CountAnimationListener
