/*
 * Hosts a fragment's content in a coordinator-layout bottom sheet. The content layout is inflated
 * into the sheet container, the sheet starts collapsed and expands shortly after each start, and
 * reaching the collapsed state is what closes it. Every close ends in hide(false), which navigates
 * up and notifies the listeners. behavior is assigned in onViewCreated, so hide, dismiss and
 * setSheetLocked need the view to exist.
 */
package com.calrarex.telsanix.client.core.widgets

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.BackPressDispatcher
import unnamed.BaseFragment
import telsanix.all.R

abstract class YandexLikeBottomSheetDialog : BaseFragment(R.layout.layout_yandex_like_bottomsheet_dialog), BackPressDispatcher.BackPressHandler {

    var sheetLocked: Boolean = false

    private lateinit var childViewInternal: ViewGroup

    var slideOffsetListener: ((Float) -> Unit)? = null
    var hiddenListener: (() -> Unit)? = null

    /** Whether a touch outside the sheet hides it. */
    var dismissOnOutsideTouch: Boolean = true

    private lateinit var behavior: LockableBottomSheetBehavior<FrameLayout>

    private val handler = Handler(Looper.getMainLooper())

    private val delayedShowRunnable = Runnable {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    protected val parentBinding by viewBinding(ParentBindingFactory())

    fun hide(animated: Boolean = true) {
        // A sheet asked to hide before it has expanded does not expand any more, and being
        // collapsed already, it gets no collapse callback: it hides at once.
        if (animated && behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            // Cancels the pending expansion so the sheet cannot open after the fragment has
            // navigated up.
            handler.removeCallbacks(delayedShowRunnable)
            hide(false)
        } else if (animated)
            // The callback's collapsed branch then calls hide(false), which finishes the close
            // after the animation.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        else {
            // Reports offset 0, the collapsed position, before leaving; the hidden listener runs
            // after navigateUp.
            slideOffsetListener?.invoke(0f)
            findNavController().navigateUp()
            hiddenListener?.invoke()
        }
    }

    /** Closes the sheet the animated way, as [hide] does. */
    fun dismiss() = hide()

    // Fragment throws when these do not call through to super.
    final override fun onDestroyView() { super.onDestroyView() }

    final override fun onDetach() { super.onDetach() }

    /**
     * The JVM name keeps this from clashing with the setter generated for sheetLocked.
     */
    @JvmName("lockSheet")
    fun setSheetLocked(locked: Boolean) {
        behavior.interactionEnabled = !locked
    }

    override fun onStop() {
        super.onStop()
        // Removing both stops a stopped fragment from expanding later or from navigating on a
        // collapse.
        handler.removeCallbacks(delayedShowRunnable)
        behavior.removeBottomSheetCallback(sheetCallback)
    }

    override fun onStart() {
        super.onStart()
        behavior.addBottomSheetCallback(sheetCallback)
        // The callback is added first so the expansion reports its slide offsets, and the post
        // lets the expansion follow the collapsed state set in onViewCreated.
        handler.postDelayed(delayedShowRunnable, 17)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutParams = parentBinding.yandexLikeBottomsheetContainer.layoutParams
        // Both checks throw IllegalArgumentException unless the layout gives the container a
        // LockableBottomSheetBehavior through CoordinatorLayout params.
        require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
        val bottomSheetBehavior = layoutParams.behavior
        require(bottomSheetBehavior is LockableBottomSheetBehavior<*>) { "The view is not associated with LockableBottomSheetBehavior" }
        @Suppress("UNCHECKED_CAST")
        behavior = bottomSheetBehavior as LockableBottomSheetBehavior<FrameLayout>
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // When a root is given, inflate attaches the content and returns the container itself, so
        // childViewInternal is the sheet container and the padding is applied to it.
        childViewInternal = layoutInflater.inflate(
            getContentLayoutId(),
            parentBinding.yandexLikeBottomsheetContainer
        ) as ViewGroup

        parentBinding.root.setOnClickListener {
            if (dismissOnOutsideTouch) hide(true)
        }
        // The keyboard's height reaches the content as its bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(parentBinding.root) { _, insets ->
            animateBottomPadding(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
    }

    /** Gives the content [newSize] px of bottom padding (the keyboard's height); a sheet may animate it. */
    open fun animateBottomPadding(newSize: Int) {
        childViewInternal.setPadding(childViewInternal.paddingLeft, childViewInternal.paddingTop, childViewInternal.paddingRight, newSize)
    }

    private val sheetCallback = SheetStateCallback()

    override fun onBackPressed(): Boolean {
        hide(true)
        return false
    }

    private inner class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // With collapsed as the lowest state, the offset runs from 0 when collapsed to 1 when
            // expanded, so the background fades in as the sheet rises.
            parentBinding.yandexLikeBottomsheetBackground.alpha = slideOffset
            slideOffsetListener?.invoke(slideOffset)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Other states are ignored. Reaching collapsed, whether by dragging or through
                // hide, closes the fragment.
                BottomSheetBehavior.STATE_COLLAPSED -> hide(false)
            }
        }
    }

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    /**
     * Returns the first child of the container, which is the first view inflated from the content
     * layout.
     */
    fun getChildView(): View = childViewInternal.getChildAt(0)
}
