/*
 * Exposes START_INDEX, a getter that always returns 0.
 */
package unnamed

interface StartIndex {
    companion object {
        
        val START_INDEX: Int
            get() {
                return 0
            }
    }
}
