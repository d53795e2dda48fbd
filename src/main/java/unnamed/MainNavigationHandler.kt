/*
 * Maps each drawer menu item to a navigation action from the authorized root screen. Some items
 * also register a fragment result listener on the parent fragment manager before navigating, so
 * the result is handled when the destination returns. Others pass fixed arguments in a bundle. The
 * preferences item updates a stored flag before it navigates. Any item not matched by a branch
 * does nothing.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog
import telsanix.all.R

class MainNavigationHandler(private val mainFragment: MainFragment) :
    (DrawerMenu.Item) -> Unit {
    override fun invoke(item: DrawerMenu.Item) {
        when (item) {
            is DrawerMenu.Item.ChooseService -> {
                // Registered before navigating, with the fragment as lifecycle owner, so the
                // listener is removed when the fragment is destroyed. Registering the same key
                // again replaces the earlier listener instead of adding a second one.
                mainFragment.parentFragmentManager.setFragmentResultListener(
                    "RESULT",
                    mainFragment,
                    ServiceChooseResultListener3(mainFragment)
                )

                mainFragment.findNavController().safeNavigate(
                    R.id.action_authorizedRootFragment_to_service_choose_nav_graph,
                    Bundle().apply {
                        // Automatic selection is turned off when the service chooser is opened
                        // from the menu.
                        putBoolean("AUTO_SELECTION_ENABLED", false)
                    }
                )
            }
            is DrawerMenu.Item.LastRides -> {
                mainFragment.findNavController()
                    .safeNavigate(
                        R.id.action_authorizedRootFragment_to_last_rides_nav_graph
                    )
                // Only this branch closes the navigation drawer itself, and it does so after the
                // navigation call.
                DrawerUtils.close(mainFragment.rootBinding.navigationDrawer)
            }
            is DrawerMenu.Item.Support -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_support_nav_graph,
                    bundleOf("WHAT_TO_OPEN_KEY" to -1)
                )
            is DrawerMenu.Item.AboutApp -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_about_app_nav_graph
                )
            is DrawerMenu.Item.Profile -> {
                // The profile screen reports an exit click through this key, and the listener is
                // registered before navigating so that result is caught.
                mainFragment.parentFragmentManager.setFragmentResultListener(
                    "UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK",
                    mainFragment,
                    ExitProfileResultListener(mainFragment)
                )

                // navigate to profile
                mainFragment.findNavController()
                    .safeNavigate(
                        R.id.action_authorizedRootFragment_to_profile_nav_graph
                    )
            }
            is DrawerMenu.Item.ForDevelopers -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_forDevelopersFragment
                )
            is DrawerMenu.Item.DriverManagement -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_driver_management_nav_graph
                )
            is DrawerMenu.Item.FavoriteAddresses -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_favorite_addresses_nav_graph
                )
            is DrawerMenu.Item.News -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_news_nav_graph,
                    bundleOf("WHAT_TO_OPEN" to 1)
                )
            is DrawerMenu.Item.PromoActions -> mainFragment.findNavController()
                .safeNavigate(
                    R.id.action_authorizedRootFragment_to_promo_actions_nav_graph
                )
            is DrawerMenu.Item.EnterPromoCode -> {
                // A successful promo code apply comes back under this key and is handled by the
                // listener set up here.
                mainFragment.parentFragmentManager
                    .setFragmentResultListener(
                        "ON_SUCCESS_APPLY_PROMO_CODE",
                        mainFragment,
                        PromoCodeResultListener(mainFragment)
                    )

                mainFragment.findNavController()
                    .safeNavigate(
                        R.id.action_authorizedRootFragment_to_enter_promocode_nav_graph,
                        Bundle().apply {
                            // Opens the promo code flow with this boolean set to true.
                            putBoolean("NEW_PROMO_CODE_SYSTEM", true)
                        }
                    )
            }
            is DrawerMenu.Item.Preferences -> {
                // The flag is written at most once. A missing order count counts as 0, and a
                // missing flag counts the same as false. For example, a count of 1 leaves the flag
                // unchanged, while a count of 3 with no stored flag sets it to true.
                with(AppPreferences.storage) {
                    if ((getInt("orderCountCompleted") ?: 0) >= 2
                        && getBoolean("newSettingsShown") != true
                    ) {
                        putBoolean("newSettingsShown", true)
                    }
                }

                mainFragment.findNavController()
                    .safeNavigate(
                        R.id.action_authorizedRootFragment_to_preferences_nav_graph
                    )
            }
            is DrawerMenu.Item.TravelGuide -> {
                // The URL and token are read when the item is clicked. The token goes to the web
                // view dialog as the "Auth" request header.
                val travelGuideUrl = mainFragment.mainViewModel.travelGuideUrl
                Logger.d("Travel guide URL: ${travelGuideUrl.url}")
                mainFragment.findNavController()
                    .safeNavigate(
                        R.id.action_authorizedRootFragment_to_yandexLikeWebViewDialog2,
                        YandexLikeWebViewDialog.newInstance(
                            travelGuideUrl.url,
                            headers = YandexLikeWebViewDialog.Headers(mapOf(
                                "Auth" to travelGuideUrl.token
                            ))
                        )
                    )
            }
            is DrawerMenu.Item.Payments -> {
                mainFragment.findNavController()
                    .safeNavigate(
                        R.id.action_authorizedRootFragment_to_payments_nav_graph,
                        Bundle().apply {
                            // Opens the payments graph with the value 2 under this key.
                            putInt("WHAT_TYPE", 2)
                        }
                    )
            }

            else -> {
                // no op
            }
        }
    }
}
