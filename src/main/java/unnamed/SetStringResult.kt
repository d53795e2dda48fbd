package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Sends the text result to the fragment result listener registered under key; the bundle holds it
 * under the same key.
 */
fun Fragment.setStringResult(key: String, result: String) {
    parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
}
