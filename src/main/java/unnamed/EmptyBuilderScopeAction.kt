package unnamed

/**
 * Пустой блок настройки для [BuilderScope].
 */
internal val EmptyBuilderScopeAction: BuilderScope.() -> Unit = {}
