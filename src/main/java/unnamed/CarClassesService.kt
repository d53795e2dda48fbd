package unnamed

import com.calrarex.domain.carclasses.CarClass
import kotlinx.coroutines.flow.StateFlow

/**
 * The firm's car classes (tariffs) the client can order, as last loaded.
 */
interface CarClassesService {
    val carClasses: StateFlow<List<CarClass>>
}
