package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The profile screen's state: the client's profile, read again when the screen opens, and the
 * phone formatter ([profile]) that is ready before the first profile reaches the screen.
 */
class UserProfileViewModel(
    private val repository: ProfileRepository,
    private val navigator: UserProfileNavigator,
) : ViewModel() {

    /** Formats the phone number by the firm's masks; null until [accountFlow] is first collected. */
    var profile: StringTransform? = null
        private set

    val accountFlow: Flow<UserProfile?> = flow {
        if (profile == null) profile = repository.phoneFormatter()
        emitAll(repository.account)
    }

    init {
        viewModelScope.launch {
            repository.refresh().errorOrNull()?.let { Logger.log("Profile load failed: $it") }
        }
    }

    fun onExitClicked() = navigator.exitFromProfile()

    fun onEditNameClicked() = navigator.editName()

    fun onEditEmailClicked() = navigator.editEmail()

    class ViewModelFactory(
        private val repository: ProfileRepository,
        private val navigator: UserProfileNavigator,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            UserProfileViewModel(repository, navigator) as T
    }
}
