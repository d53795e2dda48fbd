package unnamed

import androidx.fragment.app.Fragment

/** The support screens' services: the app-wide ones (settings, the app's module info). */
class SupportComponentHolder(val component: Component) {
    class Component(val dependencies: CoreComponent)
}

/** The support screens' component, from the app's one. */
fun Fragment.componentHolder(): SupportComponentHolder =
    SupportComponentHolder(SupportComponentHolder.Component(Injector.component(this).coreComponent))
