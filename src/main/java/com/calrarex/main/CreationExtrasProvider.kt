package com.calrarex.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val storeOwner = owner.value
        // Falls back to empty extras when the owner is not a HasDefaultViewModelProviderFactory.
        val v = (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return v ?: CreationExtras.Empty
    }
}
