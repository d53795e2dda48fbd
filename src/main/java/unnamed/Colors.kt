package unnamed

import androidx.compose.ui.graphics.Color

/** The app's theme colours: the main colour and the colour of the drawn-down route. */
data class Colors(val mainColor: Color, val drawdownVideoWayColor: Color)
