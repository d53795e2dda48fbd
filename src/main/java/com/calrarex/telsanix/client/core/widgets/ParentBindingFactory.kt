/*
 * Builds the bottom sheet layout's binding from the fragment's already created view by finding the
 * background view and then the container frame under the root, which must be a CoordinatorLayout.
 */
package com.calrarex.telsanix.client.core.widgets

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import unnamed.LayoutYandexLikeBottomsheetDialogBinding
import androidx.viewbinding.ViewBindings
import telsanix.all.R

class ParentBindingFactory : (Fragment) -> LayoutYandexLikeBottomsheetDialogBinding {
    override fun invoke(fragment: Fragment): LayoutYandexLikeBottomsheetDialogBinding {
        val view = fragment.requireView()
        // missingId moves on after each successful lookup, so the exception names the first view
        // not found by its resource name.
        var missingId = R.id.yandex_like_bottomsheet_background
        val schedulesWidget: View? = ViewBindings.findChildViewById(view, R.id.yandex_like_bottomsheet_background)
        if (schedulesWidget != null) {
            missingId = R.id.yandex_like_bottomsheet_container
            val scheduleTitle = ViewBindings.findChildViewById(view, R.id.yandex_like_bottomsheet_container) as FrameLayout?
            if (scheduleTitle != null) {
                return LayoutYandexLikeBottomsheetDialogBinding(view as CoordinatorLayout, schedulesWidget, scheduleTitle)
            }
        }
        val name = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
