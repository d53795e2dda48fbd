package unnamed

import androidx.fragment.app.Fragment

/**
 * The preferences screens' services, taken from the app's component ([dependencies]).
 */
class PreferencesComponent(val dependencies: AppComponent) {
    fun settingsService(): SettingsService = dependencies.coreComponent.settingsService()
}

/** The preferences component, for a preferences screen. */
fun Fragment.preferencesComponent(): PreferencesComponent = PreferencesComponent(getAppComponent())
