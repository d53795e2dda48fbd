/*
 * When invoked, posts a CancelResult from the fragment under a fixed prefix joined with the
 * fragment's own result key suffix.
 */
package unnamed

import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment

class OpenAddressResultAction(val fragment: OneRowSearchFragment) : () -> Unit {
    override fun invoke() {
        this.fragment.setStringResult(
            "TypeAddressNewFragment::RESULT" + OneRowSearchFragment.getResultKeySuffix(this.fragment),
            OneRowSearchFragment.FragmentResult.CancelResult
        )
    }
}
