/*
 * ViewModelProvider.Factory whose mode is fixed at construction. Kinds 0 and 1 look view models up
 * in a map of class to Provider. Kind 2 wraps a ViewModelSource in a new SourceViewModel whatever
 * class is requested. create casts source back according to kind.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ModelProviderFactory : ViewModelProvider.Factory {

    // 0: creators with assignable fallback, 1: creators with exact lookup, 2: single view model source
    private val kind: Int
    /**
     * Holds the provider map for kinds 0 and 1, or the ViewModelSource for kind 2.
     */
    private val source: Any

    constructor(viewModelCreators: Map<Class<*>, Provider<ViewModel>>, kind: Int) {
        this.kind = kind
        source = viewModelCreators
    }

    constructor(viewModelSource: ViewModelSource) {
        kind = 2
        source = viewModelSource
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
            0 -> {
                val viewModelCreators = source as Map<Class<*>, Provider<ViewModel>>
                val creator = viewModelCreators[modelClass]

                // An exact key is tried first. Failing that, the first entry whose key is a
                // supertype of modelClass is used, in the map's iteration order; for example,
                // asking for a subclass of a registered class B gets B's provider.
                val candidate: ViewModel? = creator?.get() ?: run {
                    val entry = viewModelCreators.entries.firstOrNull { (key) ->
                        key.isAssignableFrom(modelClass)
                    }
                    entry?.value?.get()
                }

                // When no key matches, the null candidate becomes IllegalArgumentException.
                return candidate as? T ?: throw IllegalArgumentException("Unknown class")
            }

            1 -> {
                val viewModelCreators = source as Map<Class<*>, Provider<ViewModel>>
                // Exact lookup only; an unregistered class fails with NullPointerException from
                // the !! operator.
                return viewModelCreators[modelClass]!!.get() as T
            }

            else -> return SourceViewModel(source as ViewModelSource) as T
        }
    }
}
