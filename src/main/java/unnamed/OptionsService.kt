package unnamed

import com.calrarex.domain.options.Option
import kotlinx.coroutines.flow.StateFlow

/**
 * The order options the firm offers; the list starts empty and is replaced once loaded.
 */
interface OptionsService {
    fun getOptions(): StateFlow<List<Option>>
}
