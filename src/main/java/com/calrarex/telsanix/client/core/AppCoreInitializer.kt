/*
 * Android startup hook that, after DomainInitializer, saves the application context in a shared
 * static slot and passes it to CoreInitializer. The returned holder reads that same slot.
 */
package com.calrarex.telsanix.client.core

import android.content.Context
import androidx.startup.Initializer
import com.calrarex.domain.DomainInitializer
import unnamed.CoreInitializer

class AppCoreInitializer : Initializer<AppCoreInitializer.ContextHolder> {

    class ContextHolder {
        val appContext: Context
            get() = AppCoreInitializer.appContext
    }

    companion object {
        /**
         * Reading this before create runs throws, because it is lateinit.
         */
        lateinit var appContext: Context
        val holder = ContextHolder()
    }

    override fun create(context: Context): ContextHolder {
        appContext = context.applicationContext
        CoreInitializer.attach(
            appContext = context.applicationContext
        )
        return holder
    }

    /**
     * Makes the startup library run DomainInitializer before create is called here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DomainInitializer::class.java)
    }
}
