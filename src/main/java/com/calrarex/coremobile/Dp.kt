package com.calrarex.coremobile

/** This many dp in pixels. */
val Int.dp: Int get() = dpToPxInt(this)
