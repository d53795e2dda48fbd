/*
 * Function object returning a chain's current link, throwing if that link is null.
 */
package unnamed

object OrderDetailsAccessor : (ModifierChain) -> ChainLinks.Link {
    override fun invoke(it: ModifierChain): ChainLinks.Link =
        it.links.current!!
}
