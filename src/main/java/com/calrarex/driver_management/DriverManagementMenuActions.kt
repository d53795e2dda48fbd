package com.calrarex.driver_management

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import telsanix.all.R
import unnamed.Destination
import unnamed.Injector
import unnamed.ResourcesContainer
import unnamed.SettingsService

/** The menu's rows: the favourite list (page 0) and the black list (page 1) of the lists screen. */
fun DriverManagementMenu.openFavorites() = findNavController()
    .navigate(R.id.action_driverManagementMenu_to_driverManagementPagerFragment, bundleOf("poskey" to 0))

fun DriverManagementMenu.openBlackList() = findNavController()
    .navigate(R.id.action_driverManagementMenu_to_driverManagementPagerFragment, bundleOf("poskey" to 1))

/** "Become a driver": opens the driver app's link. */
fun DriverManagementMenu.openDriverOnBoarding() =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getAppScope().getString("driverAppLink"))))

/** The texts shared by the whole app. */
fun Fragment.getAppScope(): Destination = ResourcesContainer.getLocalizer("core")

/** The signed-in session: [currentJwt] is the account's token ("" when signed out). */
fun Fragment.getRootScope(): RootScope =
    RootScope(Injector.component().accountServiceProvider.get().observeAccount().value?.token.orEmpty())

/** The invite code a driver is invited with: the first eight characters of the account's token hash. */
fun SettingsService.getInviteCode(tokenHash: String): String = tokenHash.take(8)
