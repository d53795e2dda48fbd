package unnamed

import androidx.compose.ui.graphics.Color

/** The app's accent (colorPrimary) for Compose buttons. */
val AccentColor = Color(0xFFFFC107)
