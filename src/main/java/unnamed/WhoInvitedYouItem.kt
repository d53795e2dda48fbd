package unnamed

import android.text.InputType

/** One code entry of the "who invited you" screen: its title and the kind of code it takes ("fr", "prmc", "dr"). */
data class WhoInvitedYouItem(
    val title: String,
    val type: String,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val enabled: Boolean = true
)
