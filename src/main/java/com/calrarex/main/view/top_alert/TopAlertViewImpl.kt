/*
 * Draws a top-of-screen banner from a single TopAlertState: assigning state shows or hides the
 * view and, for each state, sets the title, subtitle, arrow, colours, background and click
 * handler. The connection and searching states clear the click handler, while the return-to-order,
 * blocked and GPS states forward clicks to the state's own onClick. The property's initial value
 * is stored without running the setter, so nothing is styled until the first assignment. Only the
 * GPS flag is carried through save and restore, in a Bundle together with the superclass state.
 */
package com.calrarex.main.view.top_alert

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import telsanix.all.R
import androidx.viewbinding.ViewBindings as ChildViewFinder
import unnamed.DrawableSpec
import androidx.core.content.ContextCompat as ResourceColors
import unnamed.TopAlertBinding
import unnamed.TopAlertState
import unnamed.appFontFamily
import androidx.core.os.bundleOf as bundleOfPairs
import unnamed.getMainKey
import unnamed.inflater
import unnamed.putPair

class TopAlertViewImpl(
    context: Context,
    attrs: AttributeSet?
): ConstraintLayout(context, attrs) {

    private val binding: TopAlertBinding

    /**
     * Copied from the last GpsUnavailable state and written into saved instance state.
     */
    private var isGpsAbsent = false

    var state: TopAlertState = TopAlertState.ConnectionLost
        set(value) {
            field = value
            // Hidden only changes visibility; its branch is empty, so the child views keep
            // whatever the previous state set.
            if (value is TopAlertState.Hidden) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            when (value) {
                is TopAlertState.ConnectionLost -> {
                    // Each branch sets the arrow, subtitle, colours and size again, because the
                    // views keep values from the previous state.
                    binding.arrow.visibility = View.GONE
                    binding.subtitle.visibility = View.GONE
                    binding.title.text = "Потеряно соединение с сервером"
                    binding.title.setTextColor(ResourceColors.getColor(context, R.color.colorLightBackground))
                    binding.title.textSize = 16f
                    background = DrawableSpec.ColoredShape(R.color.colorRed, null).toDrawable()
                    // Removes a click handler left behind by a clickable state.
                    setOnClickListener(null)
                }
                is TopAlertState.ConnectionRestored -> {
                    binding.arrow.visibility = View.GONE
                    binding.subtitle.visibility = View.GONE
                    binding.title.setTextColor(ResourceColors.getColor(context, R.color.colorLightBackground))
                    binding.title.textSize = 16f
                    binding.title.text = getMainKey().getString("connectionRestored")
                    background = DrawableSpec.ColoredShape(R.color.colorGreen, null).toDrawable()
                    setOnClickListener(null)
                }
                is TopAlertState.Searching -> {
                    binding.arrow.visibility = View.GONE
                    binding.subtitle.visibility = View.GONE
                    binding.title.setTextColor(ResourceColors.getColor(context, R.color.colorDarkBackground))
                    binding.title.textSize = 16f
                    binding.title.text = getMainKey().getString("searchingLocation")
                    background = DrawableSpec.ColoredShape(R.color.colorLightBackground, null).toDrawable()
                    setOnClickListener(null)
                }
                is TopAlertState.Hidden -> {

                }
                is TopAlertState.ReturnToCurrentOrder -> {
                    binding.arrow.visibility = View.GONE
                    binding.title.textSize = 16f
                    binding.subtitle.visibility = View.GONE
                    binding.title.setTextColor(ResourceColors.getColor(context, R.color.colorLightBackground))
                    binding.title.text = getMainKey().getString("returnToCurrentOrder")
                    background = DrawableSpec.ColoredShape(R.color.colorGreen, null).toDrawable()
                    // The lambda captures this state instance; the next assignment replaces the
                    // listener.
                    setOnClickListener { value.onClick() }
                }
                is TopAlertState.Blocked -> {
                    binding.arrow.visibility = View.VISIBLE
                    binding.title.textSize = 17f
                    // No other branch sets the typeface, so the bold title stays after this state
                    // until something else changes it.
                    binding.title.typeface = Typeface.create(context.appFontFamily(), Typeface.BOLD)
                    binding.subtitle.visibility = View.GONE
                    binding.title.setTextColor(ResourceColors.getColor(context, R.color.colorDarkBackground))
                    binding.title.text = getMainKey().getString("youAreBlocked")
                    // Light background with a light grey corner spec, unlike the plain shapes of
                    // the first three states.
                    background = DrawableSpec.ColoredShape(R.color.colorLightBackground, DrawableSpec.CornerSpec(R.color.colorLightGrey, DrawableSpec.CornerRadii())).toDrawable()
                    setOnClickListener { value.onClick() }
                }
                is TopAlertState.GpsUnavailable -> {
                    // Stored before styling so it can be saved with the instance state.
                    isGpsAbsent = value.isGpsAbsent
                    binding.arrow.visibility = View.VISIBLE
                    binding.title.textSize = 17f
                    binding.subtitle.textSize = 14f
                    binding.subtitle.visibility = View.VISIBLE
                    binding.title.setTextColor(ResourceColors.getColor(context, R.color.colorDarkBackground))
                    binding.title.typeface = Typeface.create(context.appFontFamily(), Typeface.BOLD)
                    binding.subtitle.setTextColor(ResourceColors.getColor(context, R.color.colorDarkBackground))
                    binding.title.text = getMainKey().getString("noGPSPermission")
                    binding.subtitle.text = getMainKey().getString("unableToDetectLocation")
                    background = DrawableSpec.ColoredShape(R.color.colorLightBackground, DrawableSpec.CornerSpec(R.color.colorLightGrey, DrawableSpec.CornerRadii())).toDrawable()
                    setOnClickListener { value.onClick() }
                }
            }
        }

    init {
        // Inflating into this attaches the children directly, so the lookups below search this
        // view.
        context.inflater().inflate(R.layout.main_view_top_alert, this)
        binding = run {
            // Same first-missing-id pattern: the exception names the first child that was not
            // found.
            var missingId = R.id.arrow
            val arrow = ChildViewFinder.findChildViewById(this, R.id.arrow) as AppCompatImageView?
            if (arrow != null) {
                missingId = R.id.subtitle
                val subtitle = ChildViewFinder.findChildViewById(this, R.id.subtitle) as TextView?
                if (subtitle != null) {
                    missingId = R.id.title
                    val title = ChildViewFinder.findChildViewById(this, R.id.title) as TextView?
                    if (title != null) {
                        return@run TopAlertBinding(this, arrow, subtitle, title)
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the Bundle built by onSaveInstanceState; for any other Parcelable, superState
        // becomes null and the flag keeps its current value.
        val parcelable = state as? Bundle
        val superState = parcelable?.getParcelable<Parcelable>("superstate")
        val bundle = state as? Bundle?
        if (bundle != null) {
            // getBoolean returns false when the key is absent.
            isGpsAbsent = bundle.getBoolean("isGpsAbsent")
        }
        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The flag is always written; the superclass state is added under "superstate" only when
        // non-null, which is the key onRestoreInstanceState reads back.
        return bundleOfPairs(
            "isGpsAbsent" to isGpsAbsent,
        ).apply {
            if (superState != null) {
                putPair("superstate" to superState)
            }
        }
    }
}
