/*
 * Holds the views of one driver list page as typed fields. There is no bind method here, so
 * whoever builds it supplies every view through the constructor, root first.
 */
package com.calrarex.driver_management.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The views of fragment_driver_manager_child: one driver list with its toolbar and add button. */
class FragmentDriverManagerChildBinding(
    private val rootView: FrameLayout,
    val addToListButton: FloatingActionButton,
    val pagerFragmentEmptyList: TextView,
    val pagerFragmentList: RecyclerView,
    val pagerFragmentProgress: FrameLayout,
    val toolbar: Toolbar,
) : ViewBinding {
    /**
     * Returns the FrameLayout root typed as a plain View, which is all the ViewBinding contract
     * asks for.
     */
    override fun getRoot(): View = rootView
}
