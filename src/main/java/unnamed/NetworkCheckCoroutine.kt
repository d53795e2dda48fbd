/*
 * Reads the active network once. It writes true to the receiver's connection state only when a
 * network exists and reports connected, and false otherwise.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkCheckCoroutine(
    private val context: Context,
    private val receiver: NetworkMonitorInitializer
) {

    fun checkConnected() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A missing active network counts as disconnected, not unknown.
        if (activeNetwork == null) {
            receiver.connectionState.value = false
        } else if (activeNetwork.isConnected) {
            receiver.connectionState.value = true
        } else {
            receiver.connectionState.value = false
        }
    }

}
