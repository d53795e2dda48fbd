/*
 * Pairs a ViewStyler with a MapSetState from FavoriteAddressResult to ValueHolder.
 */
package unnamed

class ResultCache {
    val state = ViewStyler()

    val entries = MapSetState<FavoriteAddressResult, ValueHolder>()
}
