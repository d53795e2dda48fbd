package com.calrarex.main

import androidx.lifecycle.d

import unnamed.ReadableState
import unnamed.StoreOwnerAccess
import unnamed.ViewModelExtras

class CreationExtrasProvider(private val owner: ReadableState) : () -> ViewModelExtras {
    override fun invoke(): ViewModelExtras {
        val storeOwner = StoreOwnerAccess.ownerOf(owner)
        // Falls back to empty extras when the owner is not a d or when y() returns null.
        val v = (storeOwner as? d)?.y()
        return v ?: ViewModelExtras.Empty
    }
}
