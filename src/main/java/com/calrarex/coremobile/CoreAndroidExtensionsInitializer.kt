/*
 * Captures the application context and a location client in a companion object when
 * androidx.startup calls create; reading appContext before that throws.
 */
package com.calrarex.coremobile

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.location.FusedLocationProviderClient
import telsanix.standin.location.LocationManagerClient

class CoreAndroidExtensionsInitializer : Initializer<CoreAndroidExtensionsInitializer.AppContextHolder> {
    companion object AppContextHolder {
        lateinit var appContext: Context
        var fusedLocationClient: FusedLocationProviderClient? = null
    }

    override fun create(context: Context): AppContextHolder = AppContextHolder.apply {
        // Keeps the application context, which outlives any activity that might have been passed
        // in.
        appContext = context.applicationContext
        fusedLocationClient = LocationManagerClient(appContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
