/*
 * Handles the answer from a confirmation dialog on the favorite-address form. It reads the
 * dialog's AlertData from the result bundle. When the yes button was clicked and the view model
 * holds an address, it launches that address's deletion in the view model's coroutine scope.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import kotlinx.coroutines.launch

class FavoriteAddressResultListener(private val fragment: FavoriteAddressFormFragment) :
    ResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing result value counts as a broken contract and throws instead of being ignored.
        val parcelable = bundle.getParcelable<Parcelable>("YandexLikeAlertDialog::RESULT")
            ?: throw IllegalStateException(
                "Fragment result value with key YandexLikeAlertDialog::RESULT of type " +
                    YandexLikeAlertDialog.AlertData::class.java.name + " must not be null"
            )
        val data = parcelable as YandexLikeAlertDialog.AlertData
        if (data.isYesClick) {
            with(fragment.viewModel) {
                val state = (address.value)
                // With no current address there is nothing to delete, so a yes answer is dropped.
                val currentState = state ?: return
                viewModelScope.launch {
                    deleteAddress(currentState)
                }
            }
        }
    }
}
