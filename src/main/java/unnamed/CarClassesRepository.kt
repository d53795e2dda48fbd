package unnamed

import com.calrarex.domain.carclasses.CarClass

/**
 * Where the firm's car classes come from; a failed load throws.
 */
interface CarClassesRepository {
    suspend fun loadCarClasses(): List<CarClass>
}
