/*
 * Supplies the platform ANDROID_ID secure setting as the default device id, read through the
 * application context's content resolver.
 */
package unnamed

import android.provider.Settings
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer

object AndroidIdProvider : DeviceIdProvider {

    /**
     * Метод для получения ID устройства.
     * Использует Settings.Secure.ANDROID_ID.
     */
    fun getAndroidId(): String? {
        return Settings.Secure.getString(
            CoreAndroidExtensionsInitializer.appContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
}
