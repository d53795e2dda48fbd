/*
 * Feeds a RecyclerView with a flat list of address rows: nearest and favorite section headers,
 * nearest addresses, saved or new favorites, general addresses and a fallback "no needed address"
 * row. Callers fill items, getItemViewType maps each item to a view type, onCreateViewHolder
 * builds a matching holder, and onBindViewHolder casts the holder back and fills it. Binding reads
 * the host view's viewingDataType to hide rows and sends row clicks to that view's listeners, so
 * the adapter must be attached to a OneRowSearchMainViewImpl before any bind. Header clicks flip
 * expansion flags and rebind every row.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchMainViewImpl

import java.util.Objects

import unnamed.AddressViewHolder as AddressViewHolderBinding
import unnamed.OneRowSearchMainView.ViewingDataType
import telsanix.all.R

class AddressMainViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order; nothing in this adapter changes the list, so code that edits it must
     * also call a notify method for the screen to update.
     */
    val items: MutableList<AddressItem> = mutableListOf()
    /**
     * Each subclass is one row kind, and getItemViewType and onBindViewHolder both branch on it.
     * The when in getItemViewType is an expression, so a new subclass will not compile until it
     * has a case there.
     */
    sealed class AddressItem {
        // isLast is passed as the second argument of setDividerVisible when this row is bound, so
        // only the final nearest row differs in that flag.
        data class NearestAddress(val text: String, val index: Int, val isLast: Boolean) : AddressItem()
        data class FavoriteAddressItem(val type: FavoriteType, val address: String, val name: String, val index: Int) :
            AddressItem() {
            /**
             * NewFavoriteType becomes an "add favorite" row with view type 2, while
             * SavedFavoriteType carries the category that picks the icon and uses view type 5.
             */
            sealed class FavoriteType {
                object NewFavoriteType : FavoriteType()
                class SavedFavoriteType(val type: FavoriteAddress.AddressCategory) : FavoriteType()
            }
        }
        object NoNeededAddressItem : AddressItem()
        data class GeneralAddress(val address: String, val subtitle: String, val index: Int) : AddressItem()
        data class NearestAddressesHeader(val text: String) : AddressItem()
        data class FavoriteAddressesHeader(val text: String) : AddressItem()
    }

    /**
     * Flipped by header clicks; in this adapter they only set the header arrow's rotation, 270
     * when expanded and 0 otherwise.
     */
    private var nearestExpanded = false
    private var favoritesExpanded = false

    var nearestAddresses: List<AddressItem.NearestAddress> = emptyList()

    /**
     * Read at bind time: when non-empty, the favorites header shows the favorite-border icon and
     * can rotate its arrow; when empty, it shows a plus and the arrow stays at 0.
     */
    var favoriteAddresses: List<AddressItem.FavoriteAddressItem> = emptyList()

    /** The main view's state, copied here in one pass: a search running, and which sections it shows. */
    var progress: Boolean = false
    var nearestAddressesEnabled: Boolean = false
    var favoriteAddressesEnabled: Boolean = false

    /**
     * indexOfFirst gives the first nearest-header position, or -1 when items holds none.
     */
    fun findNearestHeaderIndex(): Int {
        return items.indexOfFirst { it is AddressItem.NearestAddressesHeader }
    }

    /**
     * Same search for the favorites header, again -1 when it is absent.
     */
    fun findFavoritesHeaderIndex(): Int {
        return items.indexOfFirst { it is AddressItem.FavoriteAddressesHeader }
    }

    /**
     * Several kinds share a view type and so a holder class: 2 builds an AddressItemViewHolder
     * (both headers and the new-favorite row), 4 a plain AddressViewHolder (nearest, general and
     * no-needed rows) and 5 a bordered one (saved favorites). The casts in onBindViewHolder rely
     * on this mapping, so changing a number here without changing the matching cast throws
     * ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is AddressItem.NearestAddressesHeader -> 2
            is AddressItem.NearestAddress -> 4
            is AddressItem.GeneralAddress -> 4
            is AddressItem.FavoriteAddressesHeader -> 2
            is AddressItem.FavoriteAddressItem -> when (item.type) {
                is AddressItem.FavoriteAddressItem.FavoriteType.SavedFavoriteType -> 5
                is AddressItem.FavoriteAddressItem.FavoriteType.NewFavoriteType -> 2
            }
            is AddressItem.NoNeededAddressItem -> 4
        }
    }

    /**
     * Set only in onAttachedToRecyclerView; reading it in a bind before the adapter is attached
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mainView: OneRowSearchMainViewImpl

    /**
     * Built for view type 1; the text and button sizes are set once at creation, so a recycled
     * holder keeps them.
     */
    inner class EntranceViewHolder(binding: EntranceBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                entranceText.textSize = FontScale.M.baseSize
                entranceButton.textSize = FontScale.M.baseSize
            }
        }
    }

    /**
     * bordered is fixed when the holder is created: false for view type 4, true for view type 5.
     */
    inner class AddressViewHolder(binding: AddressViewHolderBinding, val bordered: Boolean) : RecyclerView.ViewHolder(binding.root) {
        val item = binding.root
    }

    inner class AddressItemViewHolder(binding: AddressViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        val content = binding.root
    }

    /**
     * Built for view type 3; the root TextView gets its size once, at creation.
     */
    inner class HeaderViewHolder(binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                with(root) {
                    val textSize = FontScale.M.baseSize
                    setTextSize(textSize)
                }
            }
        }
    }

    /**
     * Each branch resets background, visibility, click listener and icons on every bind, because a
     * recycled holder would otherwise keep the previous item's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is AddressItem.NearestAddressesHeader) {
            holder as AddressItemViewHolder
            // Flipping the flag and rebinding every row is what redraws the arrow rotation.
            holder.itemView.setOnClickListener {
                nearestExpanded = !nearestExpanded
                notifyDataSetChanged()
            }
            with(holder.content)
            {
                setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                    stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
                // The header shows only while the main view shows existing addresses; with
                // FoundAddresses it is hidden while general rows stay visible.
                holder.itemView.isVisible = mainView.viewingDataType == ViewingDataType.ExistingAddresses
                setTitleText(item.text)
                setSubtitleText(null)
                setIcon(true, DrawableSpec.ResourceIcon(R.drawable.ic_location_nearest, R.color.colorLightGrey2).toDrawable())
                setDividerVisible(true, true)
                hideSwitch()
                // Arrow turned 270 when expanded and 0 when collapsed.
                setEndIcon(true, ContextCompat.getDrawable(holder.itemView.context, R.drawable.back_arrow_28dp_black), if (nearestExpanded) 270 else 0)
            }
        } else if (item is AddressItem.NearestAddress) {
            holder as AddressViewHolder
            with(holder.item) {
                setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                    stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
            }
            // An empty listener still replaces whatever listener a recycled holder kept from a
            // general or favorite row, so tapping a nearest row does nothing.
            holder.itemView.setOnClickListener {
            }
            holder.itemView.isVisible = mainView.viewingDataType == ViewingDataType.ExistingAddresses
            with(holder.item)
            {
                setSubtitleText(null)
                setTitleText(item.text)
                setIcon(true, createRingIcon())
                setSubtitleVisible(false, null)
                setDividerVisible(true, item.isLast)
                hideSwitch()
            }
        } else if (item is AddressItem.GeneralAddress) {
            holder as AddressViewHolder
            holder.itemView.setOnClickListener {
                // The item's own index, not the adapter position, goes to the listener; the safe
                // call does nothing when no listener is set.
                mainView.generalAddressSelectListener?.invoke(item.index)
            }
            with(holder.item) {
                setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                    stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
            }
            // General rows show whatever the viewing type, and setting true undoes any hiding left
            // on a recycled holder by a nearest or favorite row.
            holder.itemView.isVisible = true
            with(holder.item) {
                setTitleText(item.address)
                setSubtitleText(item.subtitle)
                // Ring icon for search results (FoundAddresses), clock icon for every other
                // viewing type.
                setIcon(true, if (mainView.viewingDataType == ViewingDataType.FoundAddresses) {
                    createRingIcon()
                } else {
                    DrawableSpec.ResourceIcon(R.drawable.ic_clock, R.color.colorLightGrey2, DrawableSpec.IconSize.size20).toDrawable()
                })
                setSubtitleVisible(false)
                hideSwitch()
                setDividerVisible(true, false)
            }
        } else if (item is AddressItem.FavoriteAddressesHeader) {
            holder as AddressItemViewHolder
            holder.itemView.setOnClickListener {
                favoritesExpanded = !favoritesExpanded
                notifyDataSetChanged()
            }
            with(holder.content)
            {
                setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                    stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
                holder.itemView.isVisible = mainView.viewingDataType == ViewingDataType.ExistingAddresses
                setTitleText(item.text)
                setSubtitleText(null)
                // With no favorites the header offers a plus instead of the favorite-border icon.
                val iconRes = if (favoriteAddresses.isNotEmpty()) {
                    R.drawable.ic_favorite_border
                } else {
                    R.drawable.ic_plus
                }
                setIcon(true, DrawableSpec.ResourceIcon(iconRes, R.color.colorLightGrey2).toDrawable())
                setDividerVisible(true, true)
                hideSwitch()
                setEndIcon(true, ContextCompat.getDrawable(holder.itemView.context, R.drawable.back_arrow_28dp_black),
                    if (favoritesExpanded && favoriteAddresses.isNotEmpty()) 270 else 0)
            }
        } else if (item is AddressItem.FavoriteAddressItem) {
            when (item.type) {
                is AddressItem.FavoriteAddressItem.FavoriteType.NewFavoriteType -> {
                    // The new-favorite row has view type 2, so its holder is an
                    // AddressItemViewHolder, like the headers.
                    holder as AddressItemViewHolder
                    holder.itemView.setOnClickListener {
                        mainView.addFavoriteAddressClickListener?.invoke()
                    }
                    holder.itemView.isVisible = mainView.viewingDataType == ViewingDataType.ExistingAddresses
                    with(holder.content)
                    {
                        setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                            stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
                        setTitleText(item.name)
                        setSubtitleText(null)
                        setDividerVisible(false, false)
                        hideSwitch()
                        setEndIcon(true, ContextCompat.getDrawable(holder.itemView.context, R.drawable.back_arrow_28dp_black), 0)
                        setIcon(true, DrawableSpec.ResourceIcon(R.drawable.ic_plus, R.color.colorLightGrey2).toDrawable())
                    }
                }
                is AddressItem.FavoriteAddressItem.FavoriteType.SavedFavoriteType -> {
                    // Saved favorites have view type 5, which always builds a bordered
                    // AddressViewHolder.
                    holder as AddressViewHolder
                    with(holder.item)
                    {
                        setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                            stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
                    }
                    holder.itemView.setOnClickListener {
                        // The favorite's index goes to the main view's listener.
                        mainView.favoriteAddressSelectListener?.invoke(item.index)
                    }
                    holder.itemView.isVisible = mainView.viewingDataType == ViewingDataType.ExistingAddresses
                    with(holder.item)
                    {
                        setTitleText(item.name)
                        setSubtitleText(item.address)
                        // The saved category picks the icon, and Other reuses the ring shown for
                        // nearest and found rows; as an expression, this when must cover every
                        // category.
                        setIcon(true, when (item.type.type) {
                            FavoriteAddress.AddressCategory.Home -> DrawableSpec.ResourceIcon(R.drawable.ic_home, R.color.colorLightGrey2).toDrawable()
                            FavoriteAddress.AddressCategory.Work -> DrawableSpec.ResourceIcon(R.drawable.ic_work, R.color.colorLightGrey2).toDrawable()
                            FavoriteAddress.AddressCategory.ClientAddress -> DrawableSpec.ResourceIcon(R.drawable.ic_human_body, R.color.colorLightGrey2).toDrawable()
                            FavoriteAddress.AddressCategory.Other -> {
                                createRingIcon()
                            }
                        })
                        setSubtitleVisible(false)
                        hideSwitch()
                        setDividerVisible(true, false)
                    }
                }
            }
        } else if (item is AddressItem.NoNeededAddressItem) {
            holder as AddressViewHolder
            // Always shown, like general rows, which also clears any hiding left on a recycled
            // holder.
            holder.itemView.isVisible = true
            with(holder.item) {
                setBackground(DrawableSpec.Rounded(tintRes = R.color.colorLightBackground,
                    stroke = DrawableSpec.Stroke(R.color.colorLightGrey3)).toDrawable())
                // Title and subtitle are looked up by key from the search destination on each
                // bind.
                setTitleText(oneRowSearchDestination().getString("noNeededAddress"))
                setSubtitleText(oneRowSearchDestination().getString("noNeededAddressTip"))
                setIcon(true, DrawableSpec.ResourceIcon(R.drawable.ic_search, R.color.colorLightGrey2).toDrawable())
                setDividerVisible(false, false)
                hideSwitch()
                setSubtitleVisible(false)
            }
            // The client gives an address of their own, as on the search screen.
            holder.itemView.setOnClickListener {
                mainView.customClientAddressSelectListener?.invoke()
            }
        }
    }

    /**
     * Light-grey ring at size32, used for nearest rows, found general rows and favorites of
     * category Other.
     */
    fun createRingIcon(): Drawable {
        return DrawableSpec.ResourceIcon(
            R.drawable.ic_ring_black_inner_ratio_6f,
            R.color.colorLightGrey2,
            DrawableSpec.IconSize.size32
        ).toDrawable()
    }

    /**
     * Builds the holder for a type that getItemViewType returns; any number outside 1 to 5 throws
     * RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.type_address_main_view_entrance, parent, false)
                // missingId is updated before each lookup, so the exception names the first
                // required child not found: the button is checked first, then the text.
                var missingId = R.id.entrance_button
                val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.entrance_button)
                if (button != null) {
                    missingId = R.id.entrance_text
                    val text = ViewBindings.findChildViewById<TextView>(view, R.id.entrance_text)
                    if (text != null) {
                        return EntranceViewHolder(EntranceBinding(view as LinearLayout, button, text))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> AddressItemViewHolder(AddressViewHolderBinding.inflate(inflater, parent))
            3 -> {
                val view = inflater.inflate(R.layout.type_address_main_view_general_addresses_header, parent, false)
                // Fails with a "rootView" message if inflation gave null, before the cast to
                // TextView.
                Objects.requireNonNull(view, "rootView")
                HeaderViewHolder(HeaderBinding(view as TextView))
            }
            // Types 4 and 5 inflate the same binding and differ only in bordered.
            4 -> AddressViewHolder(AddressViewHolderBinding.inflate(inflater, parent), false)
            5 -> AddressViewHolder(AddressViewHolderBinding.inflate(inflater, parent), true)
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The cast ties the adapter to OneRowSearchMainViewImpl: attaching it to any other
        // RecyclerView throws ClassCastException, and from here on mainView can be read.
        mainView = recyclerView as OneRowSearchMainViewImpl
    }
}
