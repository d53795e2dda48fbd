package unnamed

/**
 * Something that can reload its contents on request (the target of [RefreshAction]).
 */
interface Refreshable {
    fun refresh()
}
