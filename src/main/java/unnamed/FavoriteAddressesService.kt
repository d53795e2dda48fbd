package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The client's saved addresses, as the screens that offer them observe them. */
interface FavoriteAddressesService {
    val addresses: StateFlow<List<FavoriteAddress>>
}
