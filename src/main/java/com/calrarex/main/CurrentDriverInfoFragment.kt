/*
 * Bottom-sheet dialog that shows the assigned driver's name, photo and car. The driver is read
 * from the "data" argument in serialized form, decoded once and cached on that argument object.
 * onViewCreated styles the sheet and its close button with rounded drawables, fills the car row
 * and loads the avatar with Glide. The binding reads views from getChildView(), which contains the
 * layout given by getContentLayoutId.
 */
package com.calrarex.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrarex.coremobile.AndroidExtensions
import com.calrarex.domain.current_orders.Order.Driver
import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.serialization.decodeFromString
import unnamed.DrawableSpec
import unnamed.FragmentCurrentDriverBinding
import unnamed.ResourcesContainer
import unnamed.ParcelableDriver
import unnamed.argument
import telsanix.all.R

class CurrentDriverInfoFragment : YandexLikeBottomSheetDialog() {

    private val driver: ParcelableDriver by argument("data", null)

    /**
     * Views are checked in the order car_info, driver_avatar, driver_divider, driver_name, exit.
     * The exception names the first one not found.
     */
    private val binding by viewBinding<CurrentDriverInfoFragment, FragmentCurrentDriverBinding> {
        val view = getChildView()
        var missingId = R.id.car_info
        val carInfo = ViewBindings.findChildViewById<UniversalRecyclerViewItem>(view, R.id.car_info)
        if (carInfo != null) {
            missingId = R.id.driver_avatar
            val driverAvatar = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.driver_avatar)
            if (driverAvatar != null) {
                missingId = R.id.driver_divider
                val driverDivider = ViewBindings.findChildViewById<View>(view, R.id.driver_divider)
                if (driverDivider != null) {
                    missingId = R.id.driver_name
                    val driverName = ViewBindings.findChildViewById<TextView>(view, R.id.driver_name)
                    if (driverName != null) {
                        missingId = R.id.exit
                        val exit = ViewBindings.findChildViewById<TextView>(view, R.id.exit)
                        if (exit != null) {
                            return@viewBinding FragmentCurrentDriverBinding(
                                view as ConstraintLayout,
                                carInfo,
                                driverAvatar,
                                driverDivider,
                                driverName,
                                exit
                            )
                        }
                    }
                }
            }
        }
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's light background is given two 6 dp radii through DrawableSpec.CornerRadii.
        binding.root.background = DrawableSpec.RoundedShape(
            R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(AndroidExtensions.dp(6.0f), AndroidExtensions.dp(6.0f))
        ).build()
        binding.exit.text = ResourcesContainer.getString("core-actions", "close")
        val radius = AndroidExtensions.dp(6.0f)
        // The close label gets a grey rounded background with all four radii at 6 dp and a grey
        // outline whose width comes from dpPx(1).
        binding.exit.background = DrawableSpec.RoundedShape(
            R.color.colorLightGrey3,
            radius = DrawableSpec.CornerRadii(radius, radius, radius, radius),
            stroke = DrawableSpec.StrokedShape(R.color.colorLightGrey4, AndroidExtensions.dpPx(1))
        ).build()
        binding.exit.setOnClickListener { hide() }
        val parcelable = this.driver
        // The driver is decoded from its serialized form once and then cached
        val driver = parcelable.cached
            ?: ParcelableDriver.json.decodeFromString<Driver>(parcelable.serialized).also { parcelable.cached = it }
        val car = driver.car
        val carTitle = car.model
        val carColor = car.color
        val carNumber = car.plateNumber
        binding.carInfo.also { item ->
            item.setTitle("$carColor $carTitle, $carNumber", UniversalRecyclerViewItem.Style.TITLE)
            item.setSubtitle(ResourcesContainer.getString("current-orders", "car"), UniversalRecyclerViewItem.Style.SUBTITLE)
            // The car row shows only title and subtitle: the start icon, divider and end icon are
            // all switched off.
            item.setStartIcon(false, null)
            item.setDividerVisible(false, false)
            item.setEndIcon(false, null)
            item.setEndIcon(false)
        }
        val requestManager = Glide.with(this)
        // A null or empty photo loads the bundled vodyatel drawable instead. Otherwise the photo
        // string itself is loaded.
        val originalRequest = driver.photo.let { photo ->
            if (photo.isNullOrEmpty()) {
                requestManager.load(R.drawable.vodyatel)
            } else {
                requestManager.load(driver.photo)
            }
        }
        // Glide.with(this) ties the request to this fragment's lifecycle. The image is cropped to
        // a circle and set on the avatar once it has loaded.
        originalRequest.apply(RequestOptions.circleCropTransform()).into(binding.driverAvatar)
        binding.driverName.text = driver.name
    }

    /**
     * Supplies the content layout that the base dialog inflates and getChildView() returns.
     */
    override fun getContentLayoutId(): Int = R.layout.fragment_current_driver

    companion object
}
