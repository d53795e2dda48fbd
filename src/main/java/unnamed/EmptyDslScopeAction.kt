package unnamed

/**
 * Пустой блок настройки для [DslScope].
 */
internal val EmptyDslScopeAction: DslScope.() -> Unit = {}
