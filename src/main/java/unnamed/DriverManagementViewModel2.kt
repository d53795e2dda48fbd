/*
 * Turns UI actions into calls on a DriversService and exposes the service's driver lists and
 * loading flag as properties. Construction immediately sends the service a DriverListsEditorOpen
 * event. The editor mode set through onAction decides which state ToggleEditor emits and which
 * list SelectDriver reads. Service work started by onAction runs on the IO dispatcher inside
 * viewModelScope, so it is tied to this ViewModel's lifetime.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DriverManagementViewModel2(val service: DriversService) : ViewModel() {
   // editor event flow
    val events = MutableSharedFlow<EditorState>()
    val eventFlow = events.asSharedFlow()
    // selected editor mode, either 0 or 1
    var editorMode = 0
    sealed class DriverAction {
        class SetEditorMode(val mode: Int) : DriverAction()
        object ToggleEditor : DriverAction()
        class SelectDriver(val index: Int) : DriverAction()
        class ChangeDriverStatus(val callSign: String, val reason: String) : DriverAction()
        class DeleteDriver(val callSign: String) : DriverAction()
    }
    sealed class EditorState {
        object EditorClosed : EditorState()
        object EditorOpen : EditorState()

    }



    val driverList = service.primaryDrivers
    val editorDriverList = service.secondaryDrivers
    val editorOpen = service.isLoading
    /**
     * Runs once per instance, so the event is sent again each time the factory builds a new
     * ViewModel.
     */
    init {
        service.onEvent(DriversService.Event.DriverListsEditorOpen)
    }


    fun onAction(action: DriverAction) {
        // ToggleEditor emits EditorOpen in mode 0 and EditorClosed otherwise, without changing
        // editorMode; status and delete actions pass the fixed codes -1 and -2 to addDriver.
        when (action) {
            is DriverAction.SetEditorMode -> {
                // Values other than 0 and 1 leave the previous mode in place.
                when (action.mode) {
                    0 -> editorMode = 0
                    1 -> editorMode = 1
                }
            }
            is DriverAction.ToggleEditor -> { events.emitInScope(viewModelScope, if (editorMode == 0) EditorState.EditorOpen else EditorState.EditorClosed) }
            is DriverAction.ChangeDriverStatus ->{viewModelScope.launch { withContext(Dispatchers.IO){service.addDriver(action.callSign, -1, action.reason)} } }
            is DriverAction.DeleteDriver ->{viewModelScope.launch { withContext(Dispatchers.IO){service.addDriver(action.callSign, -2, null)} } }
            is DriverAction.SelectDriver -> {
                // Mode 0 removes from the secondary list with code -2, mode 1 from the primary
                // list with -1; getOrNull turns an out-of-range index into a no-op.
                when (editorMode) {
                    0 -> {
                        viewModelScope.launch {
                            withContext(Dispatchers.IO) {
                                val driver = service.secondaryDrivers.value.getOrNull(action.index)
                                driver?.let { service.removeDriverEntry(it, -2) }
                            }
                        }
                    }
                    1 -> {
                        viewModelScope.launch {
                            withContext(Dispatchers.IO) {
                                val driver = service.primaryDrivers.value.getOrNull(action.index)
                                driver?.let {  service.removeDriverEntry(it, -1) }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * create ignores modelClass and always builds this ViewModel, so the unchecked cast only holds
     * when this type is requested.
     */
    class ViewModelFactory(
        private val service: DriversService

    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DriverManagementViewModel2(service) as T
        }
    }
}
