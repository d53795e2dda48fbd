package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.graphics.drawable.toBitmap

/** The logo drawable drawn once into a bitmap, for a Compose Image; nothing when there is no logo. */
@Composable
fun rememberLogoPainter(drawable: Drawable?): Painter = remember {
    drawable?.let { BitmapPainter(it.toBitmap().asImageBitmap()) } ?: ColorPainter(Color.Transparent)
}
