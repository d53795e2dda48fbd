package unnamed

/**
 * Where the help items come from; a failed load throws, and [HelpServiceImpl] turns that into a
 * failed [Result].
 */
interface HelpRepository {
    suspend fun fetchItems(): List<HelpItem>
}
