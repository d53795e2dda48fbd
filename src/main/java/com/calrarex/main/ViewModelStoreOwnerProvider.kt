package com.calrarex.main

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Unchecked cast, so this throws ClassCastException when the producer returns something
        // other than a ViewModelStoreOwner.
        return producer() as ViewModelStoreOwner
    }
}
