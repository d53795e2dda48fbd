package unnamed

/** A component built for one Context by a [ViewFactoryProvider]'s factory. */
interface ContextComponent
