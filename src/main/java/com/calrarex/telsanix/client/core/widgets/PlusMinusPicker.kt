/*
 * Counter widget with minus and plus buttons around a number, kept within a range set by setRange.
 * Each tap changes currentValue by one and notifies valueChangedListener. setupButtons then
 * disables a button once its limit is reached, which is what stops the value leaving the range.
 * Button looks come from createButtonDrawable using buttonsSize and the two colour fields, and XML
 * attributes are read once in init, ending with a setRange call.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt

import unnamed.DrawableSpec
import androidx.core.widget.TextViewCompat as TextAppearanceUtils
import unnamed.setSize

import telsanix.all.R

class PlusMinusPicker(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var minValue = 0
        private set

    var maxValue = 0
        private set

    /**
     * The initial 0 goes straight to the backing field; every later assignment also updates the
     * displayed text.
     */
    var currentValue = 0
        private set(value) {
            field = value
            plusMinusValue.text = value.toString()
        }

    var valueChangedListener: ((Int) -> Unit)? = null

    private var buttonsSize = dpToPxInt(32)

    /**
     * Holds a colour resource ID, not a colour value; it is passed as a tint resource when the
     * buttons are drawn.
     */
    var availableColor = 0

    var unavailableColor = 0

    private lateinit var minusButton: AppCompatImageView

    private lateinit var plusMinusValue: AppCompatTextView

    private lateinit var plusButton: AppCompatImageView

    private fun setButtonsSize(size: Int) {
        buttonsSize = size
        setSize(plusButton, size, size)
        setSize(minusButton, buttonsSize, buttonsSize)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.plus_minus_picker, this)

        minusButton = findViewById<AppCompatImageView>(R.id.minus)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.minus))
        plusButton = findViewById<AppCompatImageView>(R.id.plus)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.plus))
        plusMinusValue = findViewById<AppCompatTextView>(R.id.plus_minus_value)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.plus_minus_value)
            )

        // Defaults when no attributes are given; with attrs null setRange is not called here, so
        // the buttons keep their layout appearance until the caller calls setRange.
        availableColor = R.color.colorPrimary
        unavailableColor = R.color.colorGrey

        minusButton.setOnClickListener {
            currentValue -= 1
            valueChangedListener?.invoke(currentValue)
            // The listener runs before the buttons are refreshed, so it sees the new value while
            // the old enabled states are still shown.
            setupButtons(animate = true)
        }
        plusButton.setOnClickListener {
            currentValue += 1
            valueChangedListener?.invoke(currentValue)
            setupButtons(animate = true)
        }

        if (attrs != null) {
            // Indices refer to the attributes of R.styleable.PlusMinusPicker
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlusMinusPicker)
            try {
                // Index 0 is the enabled colour, 5 the disabled colour, 1 the button size, 6 the
                // text appearance, and 3, 2 and 4 the minimum, maximum and start value.
                availableColor = typedArray.getResourceId(
                    0,
                    R.color.colorPrimary
                )
                unavailableColor = typedArray.getResourceId(
                    5,
                    R.color.colorGrey
                )
                setButtonsSize(
                    typedArray.getDimensionPixelSize(1, dpToPxInt(32))
                )

                TextAppearanceUtils.setTextAppearance(
                    plusMinusValue,
                    typedArray.getResourceId(
                        6,
                        R.style.TextViewStyle
                    )
                )
                // Set after the text appearance so this size wins over any size the appearance
                // defines.
                plusMinusValue.textSize = 22f

                // valueChangedListener is still null here, so nothing is notified of the XML start
                // value.
                setRange(
                    min = typedArray.getInt(3, 0),
                    max = typedArray.getInt(2, 0),
                    value = typedArray.getInt(4, 0),
                    animate = true
                )
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * New enabled flags are compared with the buttons' current ones, so drawables are rebuilt only
     * when a button changes state, unless animate forces it. With min 0, max 3 and value 3, plus
     * is disabled and minus enabled.
     */
    private fun setupButtons(animate: Boolean) {
        val shouldEnablePlus = currentValue < maxValue
        val shouldEnableMinus = currentValue > minValue
        val prevEnablePlus = plusButton.isEnabled
        val prevEnableMinus = minusButton.isEnabled

        if (shouldEnablePlus != prevEnablePlus || animate) {

            plusButton.setImageDrawable(
                createButtonDrawable(
                    drawableRes = R.drawable.ic_plus,
                    enabled = shouldEnablePlus,
                    size = DrawableSpec.IconSize(width = buttonsSize, height = buttonsSize)
                )
            )
            plusButton.isEnabled = shouldEnablePlus
        }

        if (shouldEnableMinus != prevEnableMinus || animate) {
            minusButton.setImageDrawable(
                createButtonDrawable(
                    drawableRes = R.drawable.ic_minus,
                    enabled = shouldEnableMinus,
                    size = DrawableSpec.IconSize(width = buttonsSize, height = buttonsSize)
                )
            )
            minusButton.isEnabled = shouldEnableMinus
        }
    }

    fun createButtonDrawable(
        @DrawableRes drawableRes: Int,
        enabled: Boolean,
        size: DrawableSpec.IconSize
    ): Drawable {
        // Padding and ripple radius come from buttonsSize, not from size; with buttonsSize 80 px
        // the padding is 32 px.
        val rippleRadius = buttonsSize.toFloat()
        val cornerRadius = dpToPx(12f)
        // The icon is layered over a rounded shape with 12 dp corners, tinted availableColor with
        // a ripple when enabled and unavailableColor without one otherwise.
        return DrawableSpec.PaddedLayers(
            first = DrawableSpec.ResourceIcon(
                resId = drawableRes,
                tint = R.color.colorLightBackground,
            ),
            second = DrawableSpec.RoundedShape(
                tintRes = if (enabled) availableColor else unavailableColor,
                radius = DrawableSpec.CornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                shape = if (enabled) DrawableSpec.CornerSpec(
                    R.color.colorPrimaryRipple,
                    DrawableSpec.CornerRadii(rippleRadius, rippleRadius, rippleRadius, rippleRadius)
                ) else null,
            ),
            padding = (buttonsSize / 2.5).toInt(),
            size = size,
        ).toDrawable()
    }

    fun setRange(min: Int, max: Int, value: Int, animate: Boolean) {
        minValue = min
        // A max below min is raised to min, so min 5 and max 2 leave 5 as the only value.
        maxValue = max.coerceAtLeast(min)
        // Clamped to minValue and maxValue. With min 1, max 5 and value 9, the result is 5.
        val newValue = if (value < min) min else if (value > maxValue) maxValue else value
        // The listener fires only on an actual change, and before currentValue is updated.
        if (newValue != currentValue) valueChangedListener?.invoke(newValue)
        currentValue = newValue

        setupButtons(animate)
    }
}
