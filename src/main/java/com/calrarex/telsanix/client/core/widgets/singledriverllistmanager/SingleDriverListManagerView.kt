/*
 * Shows two tappable rows, one to block a driver and one to mark the driver as a favorite, each
 * with an icon and a localized label. The init block inflates the layout, collects the child views
 * into a binding, connects each row's click to a nullable callback and draws both rows in their
 * off state. The host then passes in the current state through updateBlockedState and
 * updateFavoriteState. The view stores no state of its own, so the host must call these again
 * whenever a callback changes something.
 */
package com.calrarex.telsanix.client.core.widgets.singledriverllistmanager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import telsanix.all.R
import unnamed.Destination
import unnamed.ResourcesContainer
import unnamed.SingleDriverListBinding
import unnamed.getDrawableCompat
import unnamed.layoutInflater

class SingleDriverListManagerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: SingleDriverListBinding

    /**
     * Nullable, so a tap before a listener is assigned does nothing; the row click reads the
     * property when the tap happens, so the listener can be replaced later.
     */
    var onBlockClickListener: (() -> Unit)? = null
    var onStarClickListener: (() -> Unit)? = null

    init {
        layoutInflater.inflate(R.layout.view_block_star_driver, this)

        binding = SingleDriverListBinding(
            this,
            requireChild<LinearLayout>(R.id.block_driver),
            requireChild<AppCompatImageView>(R.id.block_image),
            requireChild<TextView>(R.id.block_text),
            requireChild<LinearLayout>(R.id.star_driver),
            requireChild<AppCompatImageView>(R.id.starred_image),
            requireChild<TextView>(R.id.starred_text)
        )

        binding.blockDriver.setOnClickListener {
            onBlockClickListener?.invoke()
        }
        binding.starDriver.setOnClickListener {
            onStarClickListener?.invoke()
        }

        // Starting with both rows unset means labels and icons are never blank before the host
        // supplies real state.
        updateBlockedState(false)
        updateFavoriteState(false)
    }

    // Fails like a generated view binding when a required child view is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private val localization: Destination
        get() = ResourcesContainer.getLocalizer("driver-management-widget")

    /**
     * The row shows the action a tap would perform: true gives the removeFromFavorite label with a
     * filled heart, and false gives addToFavorite with an outlined heart.
     */
    fun updateFavoriteState(isFavorite: Boolean) {
        val text = localization.getString(if (isFavorite) "removeFromFavorite" else "addToFavorite")
        val drawable = context.getDrawableCompat(if (isFavorite) R.drawable.ic_heart_fill else R.drawable.ic_heart_border)
        binding.starredImage.setImageDrawable(drawable)
        binding.starredText.text = text
    }

    /**
     * Works like updateFavoriteState: true shows removeFromBlocked with an opened lock, and false
     * shows addToBlocked with a closed lock.
     */
    fun updateBlockedState(isBlocked: Boolean) {
        val text = localization.getString(if (isBlocked) "removeFromBlocked" else "addToBlocked")
        val drawable = context.getDrawableCompat(if (isBlocked) R.drawable.ic_opened_lock else R.drawable.ic_closed_lock)
        binding.blockImage.setImageDrawable(drawable)
        binding.blockText.text = text
    }

    companion object {
        const val NO_INDEX = 0
    }
}
