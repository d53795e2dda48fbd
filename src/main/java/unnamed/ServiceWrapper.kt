package unnamed

import androidx.lifecycle.ViewModel

/**
 * [ViewModel] that holds a [ServiceHolder] for [ServiceLocator].
 */
class ServiceWrapper : ViewModel() {

    /**
     * Instance of [ServiceHolder] that holds [ServiceLocator.dependencies].
     */
    val serviceWrapper = ServiceHolder(ServiceLocator.dependencies)
}
