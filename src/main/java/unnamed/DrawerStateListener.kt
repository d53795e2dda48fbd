package unnamed

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The side menu opens only from its button: once open it may be swiped closed, and once closed
 * it is locked again.
 */
class DrawerStateListener(private val drawer: DrawerLayout) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onDrawerClosed(drawerView: View) {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }
}
