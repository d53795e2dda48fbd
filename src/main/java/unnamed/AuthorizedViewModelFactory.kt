/*
 * Creates ViewModels in one of three ways chosen by kind: an exact-class provider lookup, a lookup
 * that falls back to a registered supertype, or wrapping a FirmRepository in a ViewModelAdapter.
 * The creators field holds either the provider map or the repository, and kind must match what it
 * holds.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Provider

class AuthorizedViewModelFactory : ViewModelProvider.Factory {

    /**
     * The map constructor takes any value; the repository constructor sets 2. Every value other
     * than 0 or 1 takes the adapter branch and casts creators to FirmRepository.
     */
    val kind: Int

    val creators: Any

    constructor(creators: Map<Class<*>, Provider<*>>, kind: Int) {
        this.kind = kind
        this.creators = creators
    }

    constructor(firmRepository: FirmRepository) {
        kind = 2
        creators = firmRepository
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
            0 -> {
                val provider: Provider<*>? = (creators as Map<Class<*>, Provider<*>>)[modelClass]
                val viewModel = provider?.get()
                return viewModel as T
            }
            1 -> {
                val map = creators as Map<Class<*>, Provider<*>>
                var viewModel = map[modelClass]?.get()
                if (viewModel == null) {
                    // For example, asking for a subclass of a registered class returns the
                    // provider of the first entry whose key is a supertype of it, so iteration
                    // order decides ties.
                    viewModel = map.entries.firstOrNull { it.key.isAssignableFrom(modelClass) }
                        ?.value
                        ?.get()
                }
                if (viewModel == null) {
                    throw IllegalArgumentException("Unknown class")
                }
                return viewModel as T
            }
            else -> {
                return ViewModelAdapter(creators as FirmRepository) as T
            }
        }
    }

    /**
     * The extras are ignored and creation goes through the one-argument overload.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
