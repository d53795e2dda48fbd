/*
 * Chooses once, on first access, Api23Impl on SDK 23 or newer, otherwise LegacyImpl.
 */
package unnamed

import android.os.Build

object SdkSpecificProvider {
    val impl: VersionedImpl = if (Build.VERSION.SDK_INT >= 23) {
        Api23Impl()
    } else {
        LegacyImpl()
    }
}
