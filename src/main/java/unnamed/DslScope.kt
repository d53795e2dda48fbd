package unnamed

/**
 * Receiver of a configuration block such as [EmptyDslScopeAction].
 */
interface DslScope
