package com.calrarex.coremobile

/** This many dp in pixels, as [dpToPx]. */
@JvmName("dpToPxOf")
fun Float.dpToPx(): Float = dpToPx(this)
