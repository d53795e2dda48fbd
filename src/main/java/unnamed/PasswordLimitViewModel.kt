package unnamed

import androidx.lifecycle.ViewModel

/**
 * The password request limit dialog: the firm's settings, for the dispatcher's number to call.
 */
class PasswordLimitViewModel(val settings: SettingsService) : ViewModel()
