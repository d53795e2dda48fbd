package unnamed

/**
 * Receiver of a configuration block such as [EmptyBuilderScopeAction].
 */
interface BuilderScope
