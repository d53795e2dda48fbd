package unnamed

/**
 * Возвращает первый аргумент, если он не null, иначе второй.
 */
internal val FirstNonNullLambda: (Any?, Any?) -> Any? = { a, b ->
    a ?: b
}
