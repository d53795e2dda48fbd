/*
 * Reacts to text edits by telling the given FavoriteAddressFormFragment to show its confirm
 * button; only the after-change hook does anything.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment

internal class FavoriteAddressTextWatcher(private val fragment: FavoriteAddressFormFragment): TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
    override fun afterTextChanged(s: Editable?) {
        // Any non-null edit counts, even one that leaves the text empty.
        if (s != null) {
            fragment.showConfirmButton()
        }
    }
}
