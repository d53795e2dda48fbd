/*
 * Shows one tile per map provider in a RecyclerView, each with a label and a center-cropped
 * preview loaded by Glide. Tiles are bound by position from mapTypes, and a tap reports the tile's
 * layout position to listener, which can use it as an index into mapTypes. View holders are built
 * by inflating the item layout and looking up its image and name views by hand, throwing if either
 * one is absent.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.calrarex.domain.settings.Settings
import telsanix.all.R

class MapTypeAdapter(
    private val mapTypes: List<Settings.MapProvider>,
    private val listener: (Int) -> Unit
): RecyclerView.Adapter<MapTypeAdapter.MapTypeViewHolder>() {

    override fun getItemCount(): Int {
        return mapTypes.size
    }

    override fun onBindViewHolder(holder: MapTypeViewHolder, position: Int) {
        val context = holder.itemView.context

        // Each provider sets its own label and preview drawable; loading into the holder's
        // ImageView replaces any earlier Glide request made for that recycled view.
        when(mapTypes[position]) {
            Settings.MapProvider.Google -> {
                holder.nameView.text = "Google"
                Glide.with(context)
                    .load(R.drawable.google_screen)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(holder.imageView)
            }
            Settings.MapProvider.TwoGIS -> {
                holder.nameView.text = "2GIS"
                Glide.with(context)
                    .load(R.drawable.two_gis_screen)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(holder.imageView)
            }
            Settings.MapProvider.OSM -> {
                holder.nameView.text = "OSM"
                Glide.with(context)
                    .load(R.drawable.osm_screen)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(holder.imageView)
            }
            Settings.MapProvider.GoogleHybrid -> {
                // The newline puts the label on two lines.
                holder.nameView.text = "Google\nHybrid"
                Glide.with(context)
                    .load(R.drawable.google_hybrid_screen)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(holder.imageView)
            }
            Settings.MapProvider.Mapbox -> {
                holder.nameView.text = "Mapbox"
                Glide.with(context)
                    .load(R.drawable.google_screen)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(holder.imageView)
            }
            Settings.MapProvider.Yandex -> {
                holder.nameView.text = "Yandex"
                Glide.with(context)
                    .load(R.drawable.two_gis_screen)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .into(holder.imageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapTypeViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        val view = parent.layoutInflater.inflate(R.layout.recycler_view_map_type, parent, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.map_image
        val mapImage = ViewBindings.findChildViewById<View>(view, R.id.map_image) as ImageView?
        if (mapImage != null) {
            missingId = R.id.map_name
            val mapName = ViewBindings.findChildViewById<View>(view, R.id.map_name) as TextView?
            if (mapName != null) {
                // The root is cast to LinearLayout, so the layout's root must be one or a
                // ClassCastException follows.
                val binding = MapTypeItemBinding(view as LinearLayout, mapImage, mapName)
                return MapTypeViewHolder(binding, listener)
            }
        }
        // Reached when either lookup returns null; missingId then holds the ID of that view, for
        // example map_name when only the image was found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class MapTypeViewHolder(
        binding: MapTypeItemBinding,
        listener: (Int) -> Unit
    ): RecyclerView.ViewHolder(binding.root) {
        val imageView = binding.mapImage
        val nameView = binding.mapName

        init {
            // layoutPosition is read at click time, so a tap on the third tile passes 2 even after
            // rebinding.
            binding.root.setOnClickListener { listener(this.layoutPosition) }
        }
    }
}
