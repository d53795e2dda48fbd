package unnamed

import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** What the bonuses menu's screens get from the app: the factory of their view models. */
class BonusesMenuComponent(val viewModelFactoryProvider: Provider<ViewModelProvider.Factory>)
