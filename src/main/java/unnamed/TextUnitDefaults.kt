package unnamed

import androidx.compose.ui.unit.sp

/** The text sizes of the Compose screens: body text and titles. */
object TextUnitDefaults {
    val BODY_SIZE = 16.sp
    val TITLE_SIZE = 19.sp
}
