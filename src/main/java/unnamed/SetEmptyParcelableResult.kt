package unnamed

import androidx.fragment.app.Fragment

/** Tells the listener registered under key that something happened, with no value. */
fun Fragment.setEmptyParcelableResult(key: String) {
    sendParcelableResult(key, VoidResult)
}
