package unnamed

/** A row of the support menu: the recipient it writes to (HelpListFragment's codes), its text and icon. */
data class SupportMenuItem(val recipient: Int, val title: String, val iconRes: Int)
