package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The arrow drawn at the top of a bottom sheet (the created orders sheet, the unsupported zone panel). */
class BottomSheetArrow(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
