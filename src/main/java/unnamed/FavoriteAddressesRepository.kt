package unnamed

/** Where the client's favourite addresses are kept: the firm's server. */
interface FavoriteAddressesRepository {
    suspend fun findAll(): List<FavoriteAddress>

    /** Stores a new address or changes a stored one; answers it with its stored id. */
    suspend fun save(address: FavoriteAddress): FavoriteAddress

    suspend fun exists(address: FavoriteAddress): Boolean

    /** Removes a stored address from the server. */
    suspend fun delete(address: FavoriteAddress)
}
