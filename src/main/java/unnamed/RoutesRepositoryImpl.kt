package unnamed

import java.util.LinkedHashSet

/**
 * Keeps the given RoutesRepository for the life of the instance.
 */
class RoutesRepositoryImpl(
    private val routesRepository: RoutesRepository
) : RoutesService {

    init {
        // The set is created but not kept
        LinkedHashSet<Any>()
    }
}
