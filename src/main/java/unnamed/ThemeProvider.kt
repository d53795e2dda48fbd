/*
 * Holds a single mutable theme holder, starting with the empty holder.
 */
package unnamed

object ThemeProvider : Providers {
    var theme: StateHolder = StateHolder.EmptyHolder.empty
}
