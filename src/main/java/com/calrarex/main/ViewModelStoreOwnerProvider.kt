package com.calrarex.main

import unnamed.StoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> Any) : () -> StoreOwner {
    override fun invoke(): StoreOwner {
        // Unchecked cast, so this throws ClassCastException when the producer returns something
        // other than a StoreOwner.
        return producer() as StoreOwner
    }
}
