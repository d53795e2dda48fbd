package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EnterPhoneWidgetViewModel(val phoneNumberService: PhoneNumberService) : BaseViewModel() {
    // Current phone mask
    val phoneMaskState: MutableStateFlow<PhoneMask> = MutableStateFlow(PhoneMask.EMPTY)
    val phoneMask: StateFlow<PhoneMask> = phoneMaskState.asStateFlow()

    // List of phone masks from the phone number service
    val phoneMasks: StateFlow<List<PhoneMask>> =
        phoneNumberService.phoneMasks

    /**
     * Each non-empty default mask replaces the current one. Collection runs in coroutineScope and
     * stops when that scope ends.
     */
    init {
        Logger.d("Initialized TelsaNixEnterPhoneWidgetViewModel")

        // Collect the default phone mask, skipping the empty one, into the state flow
        val phoneMaskFlow: Flow<PhoneMask> =
            PhoneMaskFlow(
                phoneNumberService.phoneMaskFlow
            )
        phoneMaskFlow.onEach { phoneMask: PhoneMask ->
            Logger.d("Default phone mask $phoneMask")
            // Stays PhoneMask.EMPTY until the first non-empty mask arrives, because empty masks
            // are filtered out upstream.
            this@EnterPhoneWidgetViewModel.phoneMaskState.value = phoneMask
        }.launchIn(coroutineScope)
    }
}
