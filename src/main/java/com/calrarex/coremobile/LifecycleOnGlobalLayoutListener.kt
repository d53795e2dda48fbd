/*
 * Runs a callback on each global layout of a view only while an owner is at least started;
 * lifecycle events toggle a flag, and destroy removes the layout listener.
 */
package com.calrarex.coremobile

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger

class LifecycleOnGlobalLayoutListener(
    private val view: View,
    private val owner: LifecycleOwner,
    private val onLayoutCallback: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var started: Boolean

    init {
        started = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        view.viewTreeObserver.addOnGlobalLayoutListener(this)

        owner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Adding the observer replays onStart on an already started owner; the flag is
                    // then already true, so this returns early.
                    if (started) return
                    Logger.debug("Added")
                    started = true
                }

                override fun onStop(owner: LifecycleOwner) {
                    if (!started) return
                    Logger.debug("Removed")
                    started = false
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    Logger.debug("Destroyed")
                    // A bare this here would be the anonymous observer, not the layout listener.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this@LifecycleOnGlobalLayoutListener)
                }
            }
        )
    }

    override fun onGlobalLayout() {
        if (started) {
            onLayoutCallback()
        }
    }
}
