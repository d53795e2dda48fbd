package unnamed

import android.content.Context
import com.google.android.material.chip.Chip

/** One tab of a [TabScrollView]: a chip with a single line of text and an optional icon. */
class TabItemView(context: Context) : Chip(context) {
    init {
        isCheckable = false
        maxLines = 1
    }
}
