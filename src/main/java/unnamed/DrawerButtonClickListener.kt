package unnamed

import android.view.View
import com.calrarex.main.MainFragment

/**
 * The bottom panel's action button: opens the address search at the pickup point. Kind is the
 * listener's place among the screen's click handlers.
 */
class DrawerButtonClickListener(private val fragment: MainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.openAddressSearch(0)
    }
}
