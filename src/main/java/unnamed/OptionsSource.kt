package unnamed

import com.calrarex.domain.options.Option

/**
 * Интерфейс, предоставляющий список опций.
 */
interface OptionsSource {
    /**
     * Метод, возвращающий список опций.
     */
    suspend fun fetchOptions(): List<Option>
}
