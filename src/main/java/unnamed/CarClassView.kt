/*
 * A ConstraintLayout that shows one car class as an image, a shimmering tariff title and a styled
 * price line. Callers push state through the setters, and each stores its value and calls refresh.
 * refresh rebuilds the icon alpha, title style and price text from all stored fields at once, so
 * setters may be called in any order. The progress flag is the exception: its refresh waits for
 * the next global layout pass. Price text fades in and out through one animator held in animation,
 * which each new fade cancels first.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.price_calculation.Price.PriceType
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView

import java.util.Locale

import telsanix.all.R

class CarClassView(context: Context) : ConstraintLayout(context) {
    /**
     * Shared by every refresh; refresh starts it only when it is not already running, so repeated
     * refreshes during a calculation do not restart the sweep.
     */
    private val shimmer = Shimmer().apply { duration = 650 }
    private val priceView: AppCompatTextView
    private val tariffTitleView: ShimmerTextView
    private val carIconView: AppCompatImageView

    init {
        // Inflated with attachToRoot false and then added explicitly, so the item layout becomes
        // this view's single child.
        val view = LayoutInflater.from(context).inflate(R.layout.car_class_item, this, false)
        addView(view)
        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // without these IDs fails at construction rather than on a later refresh.
        carIconView = view.findViewById<AppCompatImageView>(R.id.car_icon)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.car_icon)))
        priceView = view.findViewById<AppCompatTextView>(R.id.price)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.price)))
        tariffTitleView = view.findViewById<ShimmerTextView>(R.id.tariff_title)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tariff_title)))
        val root: ConstraintLayout = view as ConstraintLayout
        // The size is applied in pixels from a pixel dimension, so the value is not scaled a
        // second time as sp.
        tariffTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getDimensionPixelSize(R.dimen.text_size_s).toFloat())
    }

    private var calculatingPrice: Boolean = false

    /**
     * A repeated value returns early and registers nothing. Otherwise a one-shot listener runs
     * refresh on the next layout pass and then removes itself, so the shimmer and price change
     * appear only after that pass.
     */
    fun setCalculatePriceProgress(value: Boolean) {
        if (value == this.calculatingPrice) return
        this.calculatingPrice = value
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                refresh()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * With the default of 0.0 the price stays hidden until setPrice supplies a positive base
     * price.
     */
    private var basePrice: Double = 0.0

    private var maxPrice: Double = 0.0

    private var priceType: PriceType = PriceType.Minimal

    private var currentAdditionalPrice: Double = 0.0

    private var currencyCharacter: String = ""

    private var selectedState: CarClassSelectedState = CarClassSelectedState.NotSelected

    /**
     * The running price fade; fadeText cancels it before starting another so two animators never
     * drive the same alpha.
     */
    private var animation: Cancellable? = null

    /**
     * The name is lowercased and then only its first character is uppercased, e.g. "ECONOMY PLUS"
     * becomes "Economy plus"; a null car class sets the title text to null.
     */
    fun setCarClass(carClass: CarClass?) {
        with(GlideApp.with(this)) {
            load(carClass?.imageUrl)
        }.into(carIconView)
        tariffTitleView.text = carClass?.name?.let { name ->
            val lowercased = name.lowercase(Locale.getDefault())
            lowercased.substring(0, 1).uppercase(Locale.getDefault()) + lowercased.substring(1)
        }
    }

    fun setCurrencyCharacter(value: String) {
        this.currencyCharacter = value
        refresh()
    }

    fun setCurrentAdditionalPrice(value: Double) {
        this.currentAdditionalPrice = value
        refresh()
    }

    fun setSelected(value: CarClassSelectedState) {
        this.selectedState = value
        refresh()
    }

    /**
     * Fades from the view's current alpha, so an interrupted fade continues from where it stopped.
     * With a start alpha of 0.4, fading on maps progress v to 0.6·v + 0.4, giving 0.4 to 1, and
     * fading off maps it to 0.4 − 0.4·v, giving 0.4 to 0. The full 250 ms is used even for a short
     * span.
     */
    private fun fadeText(view: TextView, on: Boolean) {
        val animationAlpha: Float = view.alpha
        animation?.cancel()

        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val value = animation.animatedValue as Float
                    view.alpha = if (on) {
                        (1f - animationAlpha) * value + animationAlpha
                    } else {
                        animationAlpha - value * animationAlpha
                    }
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            duration = 250
        }
        animator.start()
        animation = Cancellable(animator)
    }

    fun setPrice(basePrice: Double, priceType: PriceType, maxPrice: Double) {
        this.basePrice = basePrice
        this.priceType = priceType
        this.maxPrice = maxPrice
        refresh()
    }

    private fun refresh() {
        if (calculatingPrice) {
            if (!shimmer.isAnimating) {
                shimmer.start(tariffTitleView)
            }
        } else {
            shimmer.cancel()
        }

        // Only NotSelected dims the icon; every other state shows it at full opacity.
        carIconView.alpha = if (selectedState == CarClassSelectedState.NotSelected) 0.75f else 1f
        val typeface: Typeface = context.getDefaultTypeface()
        // Only Selected gets bold weight and black text; all other states are normal weight and
        // grey.
        tariffTitleView.typeface = Typeface.create(
            typeface,
            if (selectedState == CarClassSelectedState.Selected)
                Typeface.BOLD
            else
                Typeface.NORMAL
        )
        tariffTitleView.setTextColor(
            context.getColorCompat(
                if (selectedState == CarClassSelectedState.Selected)
                    R.color.colorBlack
                else
                    R.color.colorGrey
            )
        )

        // While calculating, or without a positive base price, the old text is kept but faded out.
        if (calculatingPrice || basePrice <= 0) {
            fadeText(priceView, false)
        } else {
            val colorSpan: StyledTextBuilder.Span? =
                StyledTextBuilder.Span.ForegroundColorSpec(R.color.colorBrightRed)
            val greenSpan: StyledTextBuilder.Span? =
                StyledTextBuilder.Span.ForegroundColorSpec(R.color.colorGreen)

            val fromText: String = getMainKey().getString("from")
            val additionalPriceSign: Int = when {
                currentAdditionalPrice < 0.0 -> -1
                currentAdditionalPrice.isZero() -> 0
                else -> 1
            }
            // a discount is shown in green, a surcharge in red
            val byOrigin: StyledTextBuilder.Span? = when {
                additionalPriceSign < 0 -> greenSpan
                additionalPriceSign <= 0 -> null
                else -> colorSpan
            }

            // E.g. base 300 with additional −50 gives 250, printed as "250"; a fractional total
            // such as 249.5 keeps its decimals.
            val fullAmount: Double = basePrice + currentAdditionalPrice
            val printableAmount: Number = when {
                fullAmount.isWhole() -> fullAmount.toInt()
                else -> fullAmount
            }
            // When maxPrice is positive it becomes the leading price and the actual amount follows
            // struck through. Whole-number detection looks at maxPrice alone, and toInt truncates
            // the sum.
            val printableBasePrice: String? = when {
                maxPrice <= 0.0 -> null
                else -> when {
                    maxPrice.isWhole() -> (maxPrice + currentAdditionalPrice).toInt().toString()
                    else -> (maxPrice + currentAdditionalPrice).toString()
                }
            }

            // isSelected is the View's own selected flag, which setSelected(CarClassSelectedState)
            // here does not change.
            val selectedSpan: StyledTextBuilder.Span? = if (isSelected) StyledTextBuilder.Span.BoldSpec else null
            val priceCurrency: String = currencyCharacter

            val builder = StyledTextBuilder()
            // Price types other than these three get no prefix.
            when (priceType) {
                PriceType.NotFixed, PriceType.AnyFixed -> builder.append("≈", listOfNotNull(selectedSpan, byOrigin))
                PriceType.Minimal -> {
                    builder.append(fromText, listOfNotNull(selectedSpan, byOrigin))
                    builder.append(" ")
                }
                else -> {
                }
            }
            if (printableBasePrice == null) {
                builder.append("$printableAmount$priceCurrency", listOfNotNull(selectedSpan, byOrigin))
            } else {
                // The trailing space separates this price from the struck-through amount appended
                // next.
                builder.append(
                    "$printableBasePrice".monospaceDigits() + priceCurrency + ' ',
                    listOfNotNull(selectedSpan, byOrigin)
                )

                // This part carries no selection or colour spans, only strikethrough at 80% size.
                // E.g. max 400, additional −50 and amount 250 give "≈350₽ 250₽" with the second
                // part struck.
                builder.append(
                    "$printableAmount$priceCurrency",
                    listOf(
                        StyledTextBuilder.Span.StrikethroughSpec,
                        StyledTextBuilder.Span.RelativeSizeSpec(0.8f)
                    )
                )
            }

            // The text is replaced before the fade starts, so the fade-in shows the new value.
            priceView.text = builder.text
            fadeText(priceView, true)
        }
    }
}
