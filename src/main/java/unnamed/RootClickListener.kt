package unnamed

import android.view.View

/** Takes clicks on a screen's empty space, so they do not reach the screen below it. */
class RootClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit

    companion object {
        val INSTANCE = RootClickListener()
    }
}
