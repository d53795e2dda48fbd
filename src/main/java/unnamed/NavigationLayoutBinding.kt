/*
 * Holds the side menu's views for the main screen's binding, which keeps this object as
 * generalViewNavigationViewLayoutRoot. Every view is passed in once through the constructor and
 * kept in a read-only property. Nothing here finds, inflates or changes a view. Many neighbouring
 * parameters share the type TextView, so two swapped arguments still compile and would put, for
 * example, the phone number where the email goes. Named arguments rule that out when this class is
 * built.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the old main layout's side menu (general_view_navigation_view_layout_root): the
 * user's title, the service switch and the menu items with their badges.
 */
class NavigationLayoutBinding(
    private val rootView: LinearLayout,
    val generalNavigationAboutAppContainer: LinearLayout,
    val generalNavigationAboutAppDivider: View,
    val generalNavigationAboutAppTitle: TextView,
    val generalNavigationAboutAppVersion: TextView,
    val generalNavigationChangeServiceContainer: LinearLayout,
    val generalNavigationChangeServiceServiceName: TextView,
    val generalNavigationChangeServiceTitle: TextView,
    val generalNavigationDriverManagement: TextView,
    val generalNavigationFavoriteAddresses: TextView,
    val generalNavigationForDevelopers: TextView,
    val generalNavigationHelp: TextView,
    val generalNavigationNewsBadge: TextView,
    val generalNavigationNewsContainer: FrameLayout,
    val generalNavigationNewsTitle: TextView,
    val generalNavigationOrderHistory: TextView,
    val generalNavigationPayments: FrameLayout,
    val generalNavigationPaymentsIcon: AppCompatImageView,
    val generalNavigationPaymentsSelected: TextView,
    val generalNavigationPaymentsTitle: TextView,
    val generalNavigationPromoActionsBadge: TextView,
    val generalNavigationPromoActionsContainer: FrameLayout,
    val generalNavigationPromoActionsProgress: ProgressBar,
    val generalNavigationPromoActionsTitle: TextView,
    val generalNavigationSettingsBadge: TextView,
    val generalNavigationSettingsTitle: TextView,
    val generalNavigationTitleContainer: FrameLayout,
    val generalNavigationTitleDivider: View,
    val generalNavigationTitleEmail: TextView,
    val generalNavigationTitlePhone: TextView,
    val generalNavigationTitleUsername: TextView,
    val generalNavigationTravelGuide: TextView,
    val generalNavigationWhoInvitedYou: TextView,
) : ViewBinding {
    // The return type is narrowed from View to LinearLayout, so callers get the menu's root with
    // its real type and need no cast.
    override fun getRoot(): LinearLayout = rootView
}
