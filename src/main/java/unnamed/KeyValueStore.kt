package unnamed

/**
 * Представляет хранилище для данных разного типа, доступных по [AttributeKey].
 */
interface KeyValueStore {
    /**
     * Возвращает [List] ключей атрибутов, связанных с ключом/значением.
     */
    fun keys(): List<AttributeKey<*>>

    /**
     * Проверяет, содержит ли хранилище данный [AttributeKey].
     */
    fun containsKey(key: AttributeKey<*>): Boolean

    /**
     * Возвращает значение по key или создаёт значение с помощью [defaultValue] и вносит его в хранилище.
     */
    fun <T : Any> getOrPut(key: AttributeKey<T>, defaultValue: () -> T): T

    /**
     * Получает значение, связанное с заданным [key] и возвращает null если не найдено.
     */
    fun <T : Any> getOrNull(key: AttributeKey<T>): T?

    /**
     * Возвращает значение, связанное с данным [key].
     */
    fun <T : Any> getValue(key: AttributeKey<T>): T

    /**
     * Вносит [value] для данного [AttributeKey].
     */
    fun <T : Any> putValue(key: AttributeKey<T>, value: T)
}
