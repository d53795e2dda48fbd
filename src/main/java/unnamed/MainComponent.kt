package unnamed

import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * What the main map screen is made with: the factory of its view model and the app-wide services.
 */
class MainComponent(
    val viewModelFactory: Provider<ViewModelProvider.Factory>,
    val coreComponent: CoreComponent,
)
