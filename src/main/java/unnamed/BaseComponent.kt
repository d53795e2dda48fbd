package unnamed

import androidx.lifecycle.ViewModel

/**
 * The base of the screen components that live as view models (e.g. [ConfigViewModel], which builds
 * its presenter once per view model).
 */
abstract class BaseComponent : ViewModel()
