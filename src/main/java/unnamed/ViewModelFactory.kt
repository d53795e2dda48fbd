package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes a screen's view models from the component's providers, each under its view model class.
 * A class without a provider cannot be made.
 */
class ViewModelFactory(private val providers: Map<Class<*>, Any?>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providers[modelClass] as? Provider<*>
            ?: throw IllegalArgumentException("No view model provider for $modelClass")
        return provider.get() as T
    }
}
