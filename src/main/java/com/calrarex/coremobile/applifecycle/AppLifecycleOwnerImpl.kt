package com.calrarex.coremobile.applifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AppLifecycleAccess
import unnamed.AppLifecycleEvent

internal object AppLifecycleOwnerImpl : AppLifecycleAccess, DefaultLifecycleObserver {

    /**
     * Starts as DidEnterForeground, or DidEnterBackground if the attached process is not resumed when this
     * object is first accessed. A StateFlow skips a value equal to the current one, so
     * repeated onResume calls emit only once.
     */
    private val stateFlow = MutableStateFlow(AppLifecycleEvent.DidEnterForeground)

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getStateFlow(): StateFlow<AppLifecycleEvent> = stateFlow

    init {
        // Registration happens on first access of this object, not at process start.
        // INITIALIZED means the process lifecycle was never attached, so nothing is known of it.
        val processState = ProcessLifecycleOwner.get().lifecycle.currentState
        if (processState.isAtLeast(Lifecycle.State.CREATED) && !processState.isAtLeast(Lifecycle.State.RESUMED)) {
            stateFlow.value = AppLifecycleEvent.DidEnterBackground
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // emit runs in a launched coroutine on Main, so collectors see the event after this
        // callback returns.
        scope.launch {
            stateFlow.emit(AppLifecycleEvent.DidEnterForeground)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        scope.launch {
            stateFlow.emit(AppLifecycleEvent.DidEnterBackground)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        scope.launch {
            stateFlow.emit(AppLifecycleEvent.WillDestroy)
        }
    }
}
