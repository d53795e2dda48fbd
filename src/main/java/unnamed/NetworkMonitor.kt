/*
 * Publishes connectivity as a StateFlow backed by a broadcast receiver that is created and
 * registered only on first access.
 */
package unnamed

import android.content.IntentFilter
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import kotlinx.coroutines.flow.StateFlow

object NetworkMonitor {

    /**
     * The app context must be ready before the first read.
     */
    val networkStateLazy by lazy {
        val receiver = NetworkMonitorInitializer()
        CoreAndroidExtensionsInitializer.appContext
            .registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        receiver
    }

    val connectivityFlow: StateFlow<Boolean>
        get() = networkStateLazy.connectivityFlow
}
