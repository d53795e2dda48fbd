package unnamed

import androidx.fragment.app.Fragment

/**
 * The service locator: the application sets [appComponent] before any activity is created.
 */
object Injector {
    lateinit var appComponent: AppComponent

    fun component(): AppComponent = appComponent

    /** The app's component, for a screen. */
    fun component(fragment: Fragment): AppComponent = appComponent
}

/**
 * The app's component, for a fragment.
 */
fun Fragment.getAppComponent(): AppComponent = Injector.component()

/**
 * The app's component, for a fragment (the name some screens use).
 */
fun Fragment.appComponent(): AppComponent = getAppComponent()
