/*
 * Logs each lifecycle callback of a given owner, tagged with that owner's class name. The observer
 * subscribes itself when constructed, so callers only create it; the extension and the fragment
 * helper both return the new observer.
 */
package com.calrarex.coremobile

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger

class LifecycleLogger<T : LifecycleOwner>(private val owner: T) : DefaultLifecycleObserver {
    init {
        // Adding an observer replays the events up to the owner's current state, so a logger
        // created on a resumed owner logs onCreate, onStart and onResume at once.
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        Logger.log("onCreate executed on ${this.owner.javaClass.simpleName}")
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger.log("onStart executed on ${this.owner.javaClass.simpleName}")
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.log("onResume executed on ${this.owner.javaClass.simpleName}")
    }

    override fun onPause(owner: LifecycleOwner) {
        Logger.log("onPause executed on ${this.owner.javaClass.simpleName}")
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.log("onStop executed on ${this.owner.javaClass.simpleName}")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.log("onDestroy executed on ${this.owner.javaClass.simpleName}")
    }
}

/**
 * Starts logging this owner's lifecycle (an activity, for example) and returns the logger.
 */
fun <T : LifecycleOwner> T.createLifecycleLogger(): LifecycleObserver = LifecycleLogger(this)

/**
 * Starts logging the fragment's own lifecycle and returns the logger.
 */
fun createLifecycleLogger(fragment: Fragment): LifecycleObserver = LifecycleLogger(fragment)
