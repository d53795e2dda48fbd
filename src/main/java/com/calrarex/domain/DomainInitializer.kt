/*
 * App Startup initializer that keeps the application context in a companion property for domain
 * code; reading that property before create runs throws, since it is lateinit.
 */
package com.calrarex.domain

import android.content.Context
import androidx.startup.Initializer
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer

internal class DomainInitializer : Initializer<DomainInitializer.Companion> {

    override fun create(context: Context): Companion {
        application = context.applicationContext
        return Companion
    }

    /**
     * App Startup runs this initializer first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CoreAndroidExtensionsInitializer::class.java)
    }

    companion object {
        // Application context, available once the initializer has run
        lateinit var application: Context
            private set
    }
}
