package unnamed

import androidx.lifecycle.ViewModel

/**
 * [ViewModel] that holds a [LayoutHolder] for [DialogDefaults].
 */
class LayoutWrapper : ViewModel() {

    /**
     * Instance of [LayoutHolder] that wraps [DialogDefaults.dependencies].
     */
    val layoutWrapper = LayoutHolder(DialogDefaults.dependencies)
}
