/*
 * Card with plus and minus buttons, inflated from view_plus_minus_map and bound through
 * ZoomButtonsBinding, that forwards each tap to an optional callback.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

import unnamed.ZoomButtonsBinding

import telsanix.all.R

class PlusMinusViewImpl(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {

    var onPlusClickListener: (() -> Unit)? = null
    var onMinusClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_plus_minus_map, this)
        val binding = ZoomButtonsBinding.bind(this)

        with(binding) {
            zoomButtonsAdd.run {
                // The callback field is read at tap time, so it can be set or replaced after
                // construction; a null one makes the tap do nothing.
                setOnClickListener {
                    onPlusClickListener?.invoke()
                }
            }
            zoomButtonsSubstract.run {
                setOnClickListener {
                    onMinusClickListener?.invoke()
                }
            }
        }
    }
}
