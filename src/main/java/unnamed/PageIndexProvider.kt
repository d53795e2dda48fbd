package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The index of the page now shown.
 */
interface PageIndexProvider {
    val currentIndexFlow: StateFlow<Int>
}
