/*
 * View model holding a settings holder that starts from the initial defaults.
 */
package unnamed

class ViewModelHolder : BaseViewModel() {
    val settings = SettingsHolder(SettingsDefaults.initial)
}
