/*
 * Builds a locked bottom-sheet menu whose favorites, blacklist, become-driver and invite-driver
 * rows each get a label looked up by key in the driver-management scope, a drawn icon, and a click
 * action. onViewCreated first takes the settings service from the driver-management view model,
 * then styles and wires the rows. The invite row shares a plain-text link built at click time from
 * the app scope and the settings service.
 */
package com.calrarex.driver_management

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.driver_management.databinding.FragmentDriverManagementMenuBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import telsanix.all.R
import unnamed.hashAuthToken
import unnamed.DrawableSpec.CornerRadii
import unnamed.DrawableSpec.IconSize
import unnamed.DrawableSpec.ResourceIcon
import unnamed.DrawableSpec.RoundedShape
import unnamed.LayeredIcon
import unnamed.SettingsService
import unnamed.getDriverManagementScope
import unnamed.getDriverManagementViewModel

class DriverManagementMenu : YandexLikeBottomSheetDialog() {
    private val binding by viewBinding(FragmentDriverManagementMenuBinding::bind)
    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsService: SettingsService

    override fun getContentLayoutId() = R.layout.fragment_driver_management_menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any click can reach the invite listener, which reads this field when
        // tapped rather than when the listener is created.
        settingsService = getDriverManagementViewModel().dependencies.component.settingsService()

        sheetLocked = true

        binding.favorite.setOnClickListener {
            openFavorites()
        }

        binding.favorite.text = getDriverManagementScope().getString("favoriteListItem")

        binding.black.text = getDriverManagementScope().getString("blackListItem")

        binding.favorite.setIcon(ResourceIcon(R.drawable.ic_heart_fill, R.color.colorPrimary, IconSize.size32).toDrawable())

        binding.black.setOnClickListener {
            openBlackList()
        }

        // Both corner radii are 6dp converted to pixels, so the rounding keeps the same physical
        // size on any screen density.
        binding.root.background = RoundedShape(tintRes = R.color.colorLightBackground, radius = CornerRadii(dpToPx(6f), dpToPx(6f))).toDrawable()

        binding.becomeADriver.setIcon(
            ResourceIcon(
                R.drawable.ic_auto_wheel,
                R.color.colorPrimary,
                IconSize.size32,
            ).toDrawable()
        )

        // This outer size holds both layers: the 24-size wheel centred in a 32-size box leaves
        // room for the 16-size plus badge to sit in the top-end corner.
        val iconSpec = IconSize.size32

        val pluc = ResourceIcon(
            R.drawable.ic_plus,
            R.color.colorPrimaryVeryDark,
            IconSize.size16
        )

        val driverIcon = ResourceIcon(
            R.drawable.ic_auto_wheel,
            R.color.colorBlack,
            IconSize.size24
        )

        // Steering wheel in the center with a plus badge in the top-end corner
        val layerL = LayeredIcon.Spec(
            arrayOf(
                LayeredIcon.Layer(
                    spec = driverIcon,
                    gravity = Gravity.CENTER
                ),
                LayeredIcon.Layer(
                    spec = pluc,
                    gravity = Gravity.TOP or Gravity.END
                )
            ),
            iconSpec
        )

        binding.inviteDriver.setIcon(layerL.toDrawable())

        binding.becomeADriver.setOnClickListener {
            openDriverOnBoarding()
        }

        binding.becomeADriver.text = getDriverManagementScope().getString("becomeDriver")

        binding.inviteDriver.text = getDriverManagementScope().getString("inviteDriver")

        binding.inviteDriver.setOnClickListener {
            // The shared text has the form link?invite=code, where the code comes from the hashed
            // current JWT read at tap time. For example, link L and code C give L?invite=C.
            startActivity(Intent.createChooser(Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "${getAppScope()
                    .getString("driverAppLink")}?invite=${settingsService.getInviteCode(hashAuthToken(
                    getRootScope().currentJwt))}")
            }, "ShareWith"))
        }
    }
}
