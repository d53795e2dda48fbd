/*
 * Fragment pager adapter whose page count is fixed by the count passed at construction; subclasses
 * supply the pages.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Адаптер фрагментов с заданным количеством страниц.
 */
abstract class CountedFragmentAdapter(
    frag: Fragment,
    private var itemCount: Int,
) : FragmentStateAdapter(frag) {
    override fun getItemCount() = itemCount
}
