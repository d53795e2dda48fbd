package com.calrarex.telsanix.client.onerowsearch

import telsanix.all.R
import unnamed.sendParcelableResult as sendFragmentResult

class FocusedIndexResultSender(val f: OneRowSearchFragment) : () -> Unit {

    /**
     * The key includes the requester's key, so only the requester listening under that key receives the focused
     * index.
     */
    override fun invoke() {
        f.sendFragmentResult(
            "TypeAddressNewFragment::RESULT${f.requestKey}",
            OneRowSearchFragment.FragmentResult.IndexResult(f.requireView().findViewById<OneRowSearchInputCardView>(R.id.searchInput).focusedIndex)
        )
    }
}
