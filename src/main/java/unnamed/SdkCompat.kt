/*
 * Picks one compat implementation once, at object init: CompatApi24 on API 24 and up, CompatBase
 * below.
 */
package unnamed

import android.os.Build

object SdkCompat {
    val compatImpl: SdkCompatImpl

    init {
        compatImpl = if (Build.VERSION.SDK_INT >= 24) {
            CompatApi24()
        } else {
            CompatBase()
        }
    }
}
