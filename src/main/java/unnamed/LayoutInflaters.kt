package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/** The layout inflater of this context. */
fun Context.inflater(): LayoutInflater = LayoutInflater.from(this)

/** The layout inflater of the view's context. */
public val View.layoutInflater: LayoutInflater
    get() = context.inflater()
