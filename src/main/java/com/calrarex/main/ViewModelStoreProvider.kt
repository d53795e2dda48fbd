package com.calrarex.main

import androidx.lifecycle.ViewModelStore

import unnamed.ReadableState
import unnamed.ViewModelStoreAccess

/**
 * Looks up the owner's view model store again on every call.
 */
class ViewModelStoreProvider(private val owner: ReadableState) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ViewModelStoreAccess.storeOf(owner, "owner.viewModelStore")
    }
}
