package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the service choice screen's FirmSelectionViewModel over firmsService; a single firm is
 * chosen without showing the list when autoSelectSingleFirm is set.
 */
class FirmSelectionViewModelFactory(
    private val firmsService: FirmRepository,
    private val autoSelectSingleFirm: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FirmSelectionViewModel(firmsService, autoSelectSingleFirm) as T

    /**
     * Given by the screen's component; the screen adds its own AUTO_SELECTION_ENABLED argument.
     */
    class Factory(private val firmsService: FirmRepository) {
        fun create(autoSelectSingleFirm: Boolean): FirmSelectionViewModelFactory =
            FirmSelectionViewModelFactory(firmsService, autoSelectSingleFirm)
    }
}
