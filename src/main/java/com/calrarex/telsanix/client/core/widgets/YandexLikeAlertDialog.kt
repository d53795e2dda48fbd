/*
 * A fragment shown as a modal confirmation dialog with yes and no buttons, an optional text field
 * and an optional checkbox row, all configured from its arguments bundle, usually filled by
 * Builder. onViewCreated applies those arguments to the views, wires the button handlers, may
 * reorder the rows and then plays a 150 ms scale-and-fade entrance. Both buttons finish through
 * dismissAnimated, which reverses the animation and then pops the navigation back stack. The
 * dialog reports the outcome as an AlertData parcelable under the key
 * "YandexLikeAlertDialog::RESULT". That result carries which button was pressed, the field text
 * and the checkbox state.
 */
package com.calrarex.telsanix.client.core.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.core.databinding.FragmentYandexLikeAlertBinding
import unnamed.BaseFragment
import unnamed.DrawableSpec
import unnamed.ResourcesContainer
import unnamed.argument
import unnamed.hideKeyboard
import unnamed.nullableArgument
import unnamed.sendParcelableResult
import unnamed.setBottomMargin
import unnamed.AlertDialogShowAction
import telsanix.all.R

class YandexLikeAlertDialog :
    BaseFragment(R.layout.fragment_yandex_like_alert) {

    /**
     * Defaults to empty so that titleResID can be used instead, and onViewCreated rejects having
     * both.
     */
    private val title: String by argument("TITLE", "")
    private val titleResID: Int? by nullableArgument("TITLE_RES")
    private val yesText: String by argument("YES_TEXT", null)
    private val noText: String by argument("NO_TEXT", null)
    private val inputVisible: Boolean by argument("IS_INPUT_VISIBLE", false)
    /**
     * When false and the field is visible, the yes button refuses an empty field and shows an
     * error instead of closing.
     */
    private val allowEmptyInput: Boolean by argument("ALLOW_EMPTY_INPUT", true)
    private val checkboxEnabled: Boolean by argument("CHECKBOX_ENABLED", false)
    private val checkboxTitle: String by argument("CHECKBOX_TITLE", "")
    private val inputBeforeCheckbox: Boolean by argument("INPUT_BEFORE_CHECKBOX", false)
    /**
     * Builder never sets this key. When it is true together with inputVisible, the field starts
     * hidden and then follows the checkbox state.
     */
    private val textFieldVisibleOnlyWithCheckedCheckbox: Boolean by argument(
        "TEXT_FIELD_VISIBLE_ONLY_WITH_CHECKED_CHECKBOX",
        false
    )

    private val hint: String? by nullableArgument("INPUT_HINT")

    private val binding by viewBinding(FragmentYandexLikeAlertBinding::bind)

    /**
     * Moves the base container's bottom margin by the reported keyboard padding.
     */
    override fun onKeyboardHeightChanged(padding: Int) {
        with(binding) {
            yandexLikeAlertBaseContainer.setBottomMargin(padding)
        }
    }

    /**
     * Reads the field text and checkbox state at call time, even if the field is hidden, so a
     * hidden field reports whatever text it last held.
     */
    internal fun sendResult(isYesClick: Boolean) {
        sendParcelableResult(
            "YandexLikeAlertDialog::RESULT",
            AlertData(
                isYesClick,
                binding.textfieldBeforeCheckboxText.text.toString(),
                binding.dontAskAnymoreCheckbox.isChecked
            )
        )
    }

    /**
     * Set on the first dismiss and never cleared, because the fragment leaves the back stack right
     * afterwards.
     */
    private var isDismissing = false

    /**
     * Plays the entrance animations in reverse and runs onDismiss only after the pop, so a second
     * call, such as from a double tap, is ignored.
     */
    fun dismissAnimated(onDismiss: () -> Unit) {
        if (isDismissing) return
        isDismissing = true
        hideKeyboard()

        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener(AlphaUpdateListener(binding.background))
            duration = 150
            start()
        }

        // Only this animator has an end listener. Both animators last 150 ms, so the fade has also
        // finished when the pop happens.
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener(ScaleUpdateListener(with(binding) { cardView }))
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Exceptions are swallowed, for example when the fragment is no longer
                    // attached to a nav controller; if popBackStack throws, onDismiss is skipped.
                    kotlin.runCatching {
                        findNavController().popBackStack()

                        onDismiss()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalStateException when both a non-empty title and a resource id are supplied.
        check(title.isEmpty() || titleResID == null) { "Must have only title or titleResId" }

        // Without an activity the method returns early, leaving the views unconfigured and without
        // click handlers.
        val activity = activity ?: return
        binding.message.text =
            if (title.isEmpty() && titleResID != null) getString(titleResID!!) else title
        // A no is sent before the dismiss animation; a yes once the dialog has left the back stack
        // (the binding still holds the current text and checkbox state then), so the screen under
        // it acts on a yes as the destination on top.
        binding.no.setOnClickListener {
            if (isDismissing) return@setOnClickListener
            sendResult(false)
            dismissAnimated { }
        }
        binding.yes.setOnClickListener {
            // Validation applies only while the field is visible. For example, with the field tied
            // to an unchecked checkbox, yes closes even with empty text.
            if (!allowEmptyInput && binding.textfieldLayoutBeforeCheckbox.isVisible &&
                binding.textfieldBeforeCheckboxText.text.isNullOrEmpty()
            ) {
                // The error stays until the next edit, which clears it in the text watcher below.
                binding.textfieldLayoutBeforeCheckbox.error =
                    ResourcesContainer.getString("errors-descriptions", "textCanNotBeEmpty")
                return@setOnClickListener
            }
            // The result is not sent here; whatever AlertDialogShowAction(this) supplies runs as
            // onDismiss after popBackStack.
            dismissAnimated(AlertDialogShowAction(this))
        }
        if (hint != null) {
            binding.textfieldLayoutBeforeCheckbox.hint = hint
        }

        // An empty argument keeps the button text from the layout.
        if (yesText.isNotEmpty()) {
            binding.yes.text = yesText
        }
        if (noText.isNotEmpty()) {
            binding.no.text = noText
        }
        if (textFieldVisibleOnlyWithCheckedCheckbox && inputVisible) {
            with(binding) {
                textfieldLayoutBeforeCheckbox.isVisible = false
                dontAskAnymoreCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    textfieldLayoutBeforeCheckbox.isVisible = isChecked
                }
            }
        } else {
            binding.textfieldLayoutBeforeCheckbox.isVisible = inputVisible
        }

        binding.textfieldBeforeCheckboxText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the error, including one that empties the field.
                s?.let { binding.textfieldLayoutBeforeCheckbox.error = null }
            }
        })


        // The card's corner radius is reused so that the bottom-start and bottom-end corners of
        // the buttons line up with the card's rounded corners.
        val radius = binding.cardView.radius

        binding.no.setTextColor(
            ContextCompat.getColor(activity, R.color.colorLightBackground)
        )
        binding.no.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorYandexAlertNoButton,
            radius = DrawableSpec.CornerRadii(bottomStart = radius)
        ).toDrawable()

        binding.yes.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorYandexAlertYesButton,
            radius = DrawableSpec.CornerRadii(bottomEnd = radius)
        ).toDrawable()

        // An empty listener makes the container clickable, so taps on it are consumed and do not
        // reach the views behind it.
        binding.yandexLikeAlertBaseContainer.setOnClickListener { }
        binding.dontAskAnymore.isVisible = checkboxEnabled
        binding.dontAskAnymoreText.text =
            if (checkboxTitle.isBlank()) ResourcesContainer.getString("core-actions", "doNotAskAnymore") else checkboxTitle
        // Tapping the label toggles the checkbox, which also triggers the visibility listener set
        // above when that mode is on; checking it takes focus away from the field.
        binding.dontAskAnymoreText.setOnClickListener {
            binding.dontAskAnymoreCheckbox.toggle()
            if (binding.dontAskAnymoreCheckbox.isChecked) {
                binding.textfieldBeforeCheckboxText.clearFocus()
            }
        }

        // Swaps the second and third rows of the dialog
        if (!inputBeforeCheckbox) {
            // Requires at least three children. For example, rows [header, input, checkbox,
            // buttons] become [header, checkbox, input, buttons], so by default the checkbox comes
            // first.
            val children = binding.yandexAlertRootLinearLayout.children.toMutableList()
            val tmp = children[1]
            children[1] = children[2]
            children[2] = tmp

            // removeAllViewsInLayout detaches the rows without requesting a layout pass; the
            // addView calls then re-add them in the new order.
            binding.yandexAlertRootLinearLayout.removeAllViewsInLayout()
            children.forEach { view ->
                binding.yandexAlertRootLinearLayout.addView(view)
            }
        }

        // The entrance scales the card from 0 to 1 while the background fades in, mirroring
        // dismissAnimated.
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener(ScaleUpdateListener(binding.cardView))
            duration = 150
            start()
        }

        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener(AlphaUpdateListener(binding.background))
            duration = 150
            start()
        }
    }



    class ScaleUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The cast assumes a float animator, which every use in this class is.
            val scale = animation.animatedValue as Float
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    class AlphaUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.alpha = animation.animatedValue as Float
        }
    }

    /**
     * Parcel order is isYesClick, typedText, checkboxSelected; writeToParcel and the Parcel
     * constructor must keep the same order.
     */
    data class AlertData(
        val isYesClick: Boolean,
        val typedText: String?,
        val checkboxSelected: Boolean
    ) : Parcelable {
        /**
         * Booleans travel as ints, and any non-zero value reads back as true.
         */
        constructor(source: Parcel) : this(source.readInt() != 0, source.readString(), source.readInt() != 0)

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(if (isYesClick) 1 else 0)
                writeString(typedText)
                writeInt(if (checkboxSelected) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlertData> = object : Parcelable.Creator<AlertData> {
                override fun createFromParcel(source: Parcel): AlertData = AlertData(source)
                override fun newArray(size: Int): Array<AlertData?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Collects arguments for the dialog. Yes and no labels are preset from resources, so those
     * keys are always present, and each with-method returns the same Builder for chaining.
     */
    class Builder {
        val arguments = Bundle()

        init {
            with(arguments) {
                putAll(
                    bundleOf(
                        "YES_TEXT" to ResourcesContainer.getString("core", "yes"),
                        "NO_TEXT" to ResourcesContainer.getString("core", "no")
                    )
                )
            }
        }

        fun withTitle(title: String?) =
            with(arguments) {
                putAll(
                    bundleOf("TITLE" to title)
                )
                this@Builder
            }

        /**
         * Besides showing the field, this also forbids empty input, so yes will not close the
         * dialog until text is entered.
         */
        fun withInput(inputBeforeCheckbox: Boolean, hint: String?) =
            with(arguments) {
                putAll(
                    bundleOf(
                        "IS_INPUT_VISIBLE" to true,
                        "ALLOW_EMPTY_INPUT" to false,
                        "INPUT_BEFORE_CHECKBOX" to inputBeforeCheckbox,
                        "INPUT_HINT" to hint
                    )
                )
                this@Builder
            }

        /**
         * A blank title here falls back to the shared doNotAskAnymore string in onViewCreated.
         */
        fun withCheckbox(title: String) =
            with(arguments) {
                putAll(
                    bundleOf("CHECKBOX_ENABLED" to true, "CHECKBOX_TITLE" to title)
                )
                this@Builder
            }
    }

    companion object
}
