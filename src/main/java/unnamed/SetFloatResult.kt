package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Sends the number result to the fragment result listener registered under key; the bundle holds
 * it under the same key.
 */
fun Fragment.setFloatResult(key: String, result: Float) {
    parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
}
