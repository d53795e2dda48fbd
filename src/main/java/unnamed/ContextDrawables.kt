package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The drawable with this resource id, or null for -1 (no resource). */
fun Context.getDrawableCompat(id: Int): Drawable? = if (id == -1) null else ContextCompat.getDrawable(this, id)
