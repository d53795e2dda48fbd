package unnamed

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Sends result to the fragment result listener registered under key; the bundle holds it under
 * the same key.
 */
fun Fragment.sendParcelableResult(key: String, result: Parcelable) {
    parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
}
