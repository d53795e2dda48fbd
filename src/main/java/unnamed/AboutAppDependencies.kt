package unnamed

import androidx.lifecycle.ViewModel

/**
 * Keeps the about screen's services for as long as about_app_nav_graph is on the back stack: the
 * app's module info and the firm's about info, from the app's component.
 */
class AboutAppDependencies : ViewModel() {
    val component = Component(
        Dependencies(Injector.component().appModuleInfo, Injector.component().aboutInfoService)
    )

    class Component(val dependencies: Dependencies)

    class Dependencies(val appModuleInfo: AppModuleInfo, val firmsService: AboutInfoService)
}
