package com.calrarex.telsanix.client.onerowsearch

import unnamed.sendFragmentResult

class FocusedIndexResultSender(val f: OneRowSearchFragment) : () -> Unit {

    /**
     * The key includes argKey, so only the requester listening under that key receives the focused
     * index.
     */
    override fun invoke() {
        f.sendFragmentResult(
            "TypeAddressNewFragment::RESULT${f.argKey}",
            OneRowSearchFragment.FragmentResult.IndexResult(f.binding().searchInput.focusedIndex)
        )
    }
}
