package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Connectivity receiver behind [NetworkMonitor]: holds whether the device has a connected network,
 * read from ConnectivityManager when made and again on every connectivity broadcast.
 */
class NetworkMonitorInitializer : BroadcastReceiver() {

    val connectionState = MutableStateFlow(false)

    val connectivityFlow: StateFlow<Boolean> = connectionState.asStateFlow()

    init {
        NetworkCheckCoroutine(CoreAndroidExtensionsInitializer.appContext, this).checkConnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        NetworkCheckCoroutine(context, this).checkConnected()
    }
}
