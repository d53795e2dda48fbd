/*
 * Holds the process-wide Application and a mutable list of map plugins, which pluginRegistry
 * exposes read-only as the same list instance.
 */
package com.calrarex.universalmaps.core

import android.app.Application
import unnamed.MapPlugin

object UniversalMapsSDK {
    lateinit var application: Application
        internal set

    internal val providers = mutableListOf<MapPlugin>()
    internal val pluginRegistry: List<MapPlugin> = providers

    class AndroidPlatformException : RuntimeException {
        constructor() : super()

        constructor(message: String) : super(message)
    }
}
