package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The entrance names of the current firm, kept up to date while an account is signed in.
 */
interface EntrancesService {
    fun entrances(): StateFlow<List<String>>
}
