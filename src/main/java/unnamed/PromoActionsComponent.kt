package unnamed

import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** What the promo actions' screens get from the app: the factory of their view models. */
class PromoActionsComponent(val viewModelFactoryProvider: Provider<ViewModelProvider.Factory>)
