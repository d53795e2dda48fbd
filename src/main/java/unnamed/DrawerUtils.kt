package unnamed

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

object DrawerUtils {
    /** Closes the drawer at the start edge, where the app's menu is. */
    fun close(drawer: DrawerLayout) {
        drawer.closeDrawer(GravityCompat.START)
    }
}
