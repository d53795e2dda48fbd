package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** What the payment screens get from the app: the factory of their view models. */
class PaymentsComponent(val factoryProvider: Provider<ViewModelProvider.Factory>)

/** The payments component of the app, as [PaymentsComponentHolder] keeps it. */
fun paymentsComponent(fragment: Fragment? = null): PaymentsComponent = PaymentsComponentHolder.component.paymentsComponent
