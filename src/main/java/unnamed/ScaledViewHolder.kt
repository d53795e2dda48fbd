package unnamed

import android.view.View

/**
 * Holds the view that ScaleAlphaUpdater shrinks and fades.
 */
interface ScaledViewHolder {
    val view: View
}
