package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The phone masks of the selected firm: the default mask and the mask list are hot state flows;
 * the formatter waits for a running load.
 */
interface PhoneNumberService {
    val phoneMaskFlow: StateFlow<PhoneMask>

    val phoneMasks: StateFlow<List<PhoneMask>>

    suspend fun formatter(): StringTransform
}
