/*
 * Runs the favorite-address delete on Dispatchers.IO and suspends the caller until the delete
 * returns.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OneRowSearchViewModel.deleteFavoriteAddressSuspend(address: FavoriteAddress) = withContext(Dispatchers.IO) {
    favoriteAddresses.delete(address)
}
