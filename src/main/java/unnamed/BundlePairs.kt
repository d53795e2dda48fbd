package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/** Puts one key-value pair into the bundle, typed as bundleOf would type it. */
fun Bundle.putPair(pair: Pair<String, Any?>) {
    putAll(bundleOf(pair))
}
