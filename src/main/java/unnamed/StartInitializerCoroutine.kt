/*
 * Runs the app initializer on the IO dispatcher inside the view model scope and turns the outcome
 * into a start event. A true result navigates on. Unauthorized opens auth or service choice. Any
 * other error sends an error message.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun StartViewModel.launchInitializer() {
    // launch returns at once, so this function does not wait for initialisation to finish.
    viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            initializer.initialize()
        }
        when {
            // A null result, a false value or an error all fall through to the else branch.
            result?.getOrNull() == true -> {
                eventChannel.emitWithResourcesCheck(
                    StartViewModel.StartEvent.NavigateEvent
                )
            }

            else -> {
                AppLogger.log("Initializer error: ${result?.errorOrNull()}")
                when (val ex = result?.errorOrNull()) {
                    is AppError.Unauthorized -> {
                        // When no firm is selected, the flow goes to service choice.
                        val selectedFirm = firmsService.getFirm()
                        // A firm with status 9 goes to service selection instead of auth
                        if (selectedFirm != null && selectedFirm.status != 9) {
                            eventChannel.emitWithResourcesCheck(
                                StartViewModel.StartEvent.OpenAuthEvent
                            )
                        } else {
                            openServiceChoose("unathorized")
                        }
                    }

                    else -> {
                        // A result that carries no error, such as a false value or a null result,
                        // sends no event at all.
                        if (ex != null) {
                            eventChannel.send(
                                StartViewModel.StartEvent.ErrorEvent(
                                    ex.toErrorMessage()
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
