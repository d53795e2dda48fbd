/*
 * Shows a card, hidden at first, that holds a three-column grid of map providers and reports the
 * provider the user taps. The constructor inflates the layout and finds the list. `setMapTypes`
 * then stores the providers and installs a new adapter. The adapter's click position is mapped
 * back to the stored list and passed to `onSelectListener`. The listener is read at click time, so
 * it may be set before or after `setMapTypes`.
 */
package com.calrarex.main.view.map_type_selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.calrarex.domain.settings.Settings
import unnamed.MapTypeAdapter
import unnamed.MapTypeSelectorBinding
import unnamed.MapTypeSelectorView
import unnamed.layoutInflater
import telsanix.all.R

class MapTypeSelectorViewImpl(context: Context, attributeSet: AttributeSet?) :
    CardView(context, attributeSet), MapTypeSelectorView {

    private val binding: MapTypeSelectorBinding

    override var onSelectListener: ((Settings.MapProvider) -> Unit)? = null

    init {
        layoutInflater.inflate(R.layout.layout_map_change_view, this)
        // Throws during construction if the layout lacks the list, so a missing id fails at
        // inflation rather than later inside `setMapTypes`.
        val mapTypesList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.map_types_list)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.map_types_list)
            )
        binding = MapTypeSelectorBinding(this, mapTypesList)
        // The card stays hidden until some caller changes its visibility.
        visibility = View.GONE
    }

    private var mapTypes: List<Settings.MapProvider> = listOf()

    override fun setMapTypes(type: List<Settings.MapProvider>) {
        mapTypes = type
        // Only the first call creates the grid manager, and later calls reuse it.
        if (binding.mapTypesList.layoutManager == null) {
            binding.mapTypesList.layoutManager = GridLayoutManager(context, 3)
        }
        // A new adapter replaces the old one on each call, and `it` is a position in `mapTypes`.
        // For example, tapping the fourth cell (index 3), which is the first cell of the second
        // grid row, reports `mapTypes[3]`.
        binding.mapTypesList.adapter = MapTypeAdapter(mapTypes) {
            onSelectListener?.invoke(mapTypes[it])
        }
    }
}
