/*
 * Builds OneRowSearchViewModel for the ViewModelProvider from four injected services and a point
 * selection mode fixed when the factory is made; the nested Creator produces a factory for a
 * chosen mode.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Creates the one row search ViewModel with a given point selection mode
internal class OneRowSearchViewModelFactory(
    val oneRowSearchService: OneRowSearchService,
    val favoriteAddressesService: FavoriteAddressesService,
    val newOrderService: NewOrderService,
    val firmsService: FirmRepository,
    val viewModelArgs: OneRowSearchViewModel.PointSelectionMode
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails with IllegalArgumentException, which is what makes the unchecked
        // cast below hold.
        require(modelClass == OneRowSearchViewModel::class.java)
        return OneRowSearchViewModel(
            favoriteAddressesService = this.favoriteAddressesService,
            oneRowSearchService = this.oneRowSearchService,
            newOrderService = this.newOrderService,
            firmsService = this.firmsService,
            pointSelectionMode = this.viewModelArgs
        ) as T
    }

    /**
     * Takes only the mode; the services come from whatever implements it.
     */
    interface Creator {
        fun create(viewModelArgs: OneRowSearchViewModel.PointSelectionMode): OneRowSearchViewModelFactory
    }
}
