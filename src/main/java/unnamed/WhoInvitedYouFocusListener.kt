package unnamed

import android.view.View

/** Tells the adapter's owner when an entry's code field gains or loses focus, with the entry's position. */
class WhoInvitedYouFocusListener(
    private val adapter: WhoInvitedYouAdapter,
    private val holder: WhoInvitedYouAdapter.ViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        adapter.onEnabledChanged(hasFocus, holder.adapterPosition)
    }
}
