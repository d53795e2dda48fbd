/*
 * Reads the OneRowSearchFragment result from a fixed bundle key and passes the chosen point to the
 * callback when the result is a point.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment

class FavoriteAddressResultListener2(
    val callback: (Any?) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(key: String, bundle: Bundle) {
        // The key argument is not consulted; if the bundle lacks this exact entry,
        // IllegalStateException is thrown.
        val result = bundle.getParcelable<OneRowSearchFragment.FragmentResult>("TypeAddressNewFragment::RESULTFavoriteAddressFormFragment")
            ?: throw IllegalStateException("Fragment result value with key TypeAddressNewFragment::RESULTFavoriteAddressFormFragment of type ${OneRowSearchFragment.FragmentResult::class.java.name} must not be null")
        // Other result kinds, such as a cancel, return without calling the callback.
        if (result is OneRowSearchFragment.FragmentResult.PointResult) {
            val address = result.point.getPoint()
            this.callback.invoke(address)
        }
    }
}
