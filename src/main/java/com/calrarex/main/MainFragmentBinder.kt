/*
 * Turns an already-inflated fragment view tree into one typed MainFragmentBinding by looking up
 * each required child view by id and checking that it is present. Each lookup passes a search root
 * and an id to kg2.a, casts the result to the expected widget type, and treats null as fatal by
 * throwing with the resource name of the id. Lookups are nested: sub-roots such as the general
 * view, bottom sheet, select-from-map, unsupported-zone, where-to, created-orders and navigation
 * layouts are found first, and their children are then found under them. Each sub-root and its
 * children are packed into a smaller binding before the enclosing binding is built, so
 * GeneralViewBinding receives ready-made child bindings. The class holds no state, so every call
 * walks the tree again and returns a new binding.
 */
package com.calrarex.main

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.calrarex.main.car_classes_view.impl.NewCarClassesView
import com.calrarex.main.chip_row.FirstPositionFixedChipRow
import com.calrarex.main.view.map_type_selector.MapTypeSelectorViewImpl
import com.calrarex.main.view.points_view.current_points_view.CurrentPointsViewImpl
import com.calrarex.main.view.points_view.first_point_view.FirstPointViewImpl
import com.calrarex.main.view.top_alert.TopAlertViewImpl
import com.calrarex.telsanix.client.core.widgets.BottomSheetArrow
import com.calrarex.telsanix.client.core.widgets.CardViewProgress
import com.calrarex.telsanix.client.core.widgets.ChupaChupsView
import com.calrarex.telsanix.client.core.widgets.PlusMinusViewImpl
import com.calrarex.telsanix.client.core.widgets.ShimmerMaterialButton
import com.romainpiel.shimmer.ShimmerTextView
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import unnamed.CreatedOrdersBinding
import unnamed.GeneralBottomSheetBinding
import unnamed.GeneralViewBinding
import unnamed.MainFragmentBinding
import unnamed.NavigationLayoutBinding
import unnamed.SelectFromMapBinding
import unnamed.UnsupportedZoneBinding
import unnamed.WhereToBinding
import unnamed.kg2
import telsanix.all.R.id as R

// Binds the fragment's view hierarchy, throwing if any required view is missing.
class MainFragmentBinder : Function1<Fragment, MainFragmentBinding> {
    /**
     * Works as a (Fragment) -> MainFragmentBinding function because the class implements
     * Function1. The lookups run in a fixed top-to-bottom order and the first missing view throws
     * at once, so an error names only the first absent id and later ones stay unchecked. Nothing
     * is cached between calls, so calling this twice on the same fragment performs the full set of
     * lookups twice and yields two separate binding objects.
     */
    override fun invoke(fragment: Fragment): MainFragmentBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this binder
        // may only be invoked between onCreateView returning a view and onDestroyView; calling it
        // earlier or later fails before any lookup runs.
        val rootView: View = fragment.requireView()
        // Shared message prefix for every failure below; the id's full resource name is appended,
        // giving text of the form "Missing required view with ID: <package>:id/chupa_chups".
        val err = "Missing required view with ID: "

        // Pattern used for every field: the result of kg2.a is cast with a nullable cast, so a
        // null result reaches the elvis and throws NullPointerException with the id's name, while
        // a non-null view of the wrong class throws ClassCastException from the cast itself before
        // the elvis is reached.
        val chupaChups: ChupaChupsView = (kg2.a(rootView, R.chupa_chups) as ChupaChupsView?)
            ?: throw NullPointerException(err + rootView.resources.getResourceName(R.chupa_chups))
        // Looked up on the fragment's root view like the other chupa_chups views; if the layout
        // changes this view's class, the cast fails even though the id is present.
        val chupaChupsBrick: AppCompatImageView =
            (kg2.a(rootView, R.chupa_chups_brick) as AppCompatImageView?) ?: throw NullPointerException(
                err + rootView.resources.getResourceName(R.chupa_chups_brick)
            )
        // Typed only as TextView, so any TextView subclass placed under this id in the layout
        // passes the cast.
        val chupaChupsDriverArriveText: TextView =
            (kg2.a(rootView, R.chupa_chups_driver_arrive_text) as TextView?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.chupa_chups_driver_arrive_text)
                )
        // Kept as a plain ImageView rather than AppCompatImageView, so the layout may use either
        // class under this id.
        val chupaChupsProgress: ImageView = (kg2.a(rootView, R.chupa_chups_progress) as ImageView?)
            ?: throw NullPointerException(err + rootView.resources.getResourceName(R.chupa_chups_progress))
        // Kept as a plain View here because it is only the search root for the children below; the
        // cast to ConstraintLayout happens later, when GeneralViewBinding is built, so a wrong
        // root class is reported only after every child lookup under it has succeeded.
        val constraintLayoutGeneral: View =
            kg2.a(rootView, R.constraint_layout_general)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.constraint_layout_general)
                )
        // From here the search root is constraintLayoutGeneral, not rootView, so these ids are
        // searched under that subtree and error messages use that view's resources.
        val bonusesMainButton: AppCompatTextView =
            (kg2.a(constraintLayoutGeneral, R.bonuses_main_button) as AppCompatTextView?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.bonuses_main_button)
                )

        // No cast is applied, so any View class satisfies this id; only its absence fails.
        val bottomsheetBottomBackground: View =
            kg2.a(constraintLayoutGeneral, R.bottomsheet_bottom_background)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.bottomsheet_bottom_background)
                )
        // Custom chip row type; the cast requires this exact class or a subclass under the id,
        // otherwise ClassCastException.
        val chipRowFirstFixed: FirstPositionFixedChipRow =
            (kg2.a(constraintLayoutGeneral, R.chip_row_first_fixed) as FirstPositionFixedChipRow?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.chip_row_first_fixed)
                )
        // Must be a ShimmerMaterialButton, not just a MaterialButton; a plain MaterialButton under
        // this id fails the cast.
        val createOrder: ShimmerMaterialButton =
            (kg2.a(constraintLayoutGeneral, R.create_order) as ShimmerMaterialButton?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.create_order)
                )
        // Same lookup root and failure rules as bonusesMainButton above; both are
        // AppCompatTextView and sit directly under constraintLayoutGeneral.
        val embeddedDeliveryButton: AppCompatTextView =
            (kg2.a(constraintLayoutGeneral, R.embedded_delivery_button) as AppCompatTextView?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.embedded_delivery_button)
                )

        // Expects the concrete implementation class, not an interface, so the layout must name
        // this class for the cast to succeed.
        val firstPointView: FirstPointViewImpl =
            (kg2.a(constraintLayoutGeneral, R.first_point_view) as FirstPointViewImpl?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.first_point_view)
                )

        // Second nesting level: this container is found under constraintLayoutGeneral, and the
        // five views that follow are then found under it, making the path rootView, then
        // constraintLayoutGeneral, then this container.
        val generalBottomsheetRootContainer: View =
            kg2.a(constraintLayoutGeneral, R.general_bottomsheet_root_container)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.general_bottomsheet_root_container)
                )
        // Search root switches to the bottom-sheet container, so this id is searched under that
        // subtree and not under the wider general view.
        val carClasses: NewCarClassesView =
            (kg2.a(generalBottomsheetRootContainer, R.car_classes) as NewCarClassesView?)
                ?: throw NullPointerException(
                    err + generalBottomsheetRootContainer.resources.getResourceName(R.car_classes)
                )
        // Expects the concrete CurrentPointsViewImpl class; the id name and the type name differ,
        // so a layout change must keep this class under card_view_with_address.
        val cardViewWithAddress: CurrentPointsViewImpl =
            (kg2.a(generalBottomsheetRootContainer, R.card_view_with_address) as CurrentPointsViewImpl?)
                ?: throw NullPointerException(
                    err + generalBottomsheetRootContainer.resources.getResourceName(
                        R.card_view_with_address
                    )
                )
        // R.divider is looked up again under selectFromMapRoot and whereToRoot; with different
        // search roots the three lookups are meant to yield different views, and each lands in a
        // different binding.
        val divider: View = kg2.a(generalBottomsheetRootContainer, R.divider)
            ?: throw NullPointerException(
                err + generalBottomsheetRootContainer.resources.getResourceName(R.divider)
            )
        // Same rules as payments below: AppCompatTextView under the bottom-sheet container, null
        // throws, wrong class throws ClassCastException.
        val orderWishes: AppCompatTextView =
            (kg2.a(generalBottomsheetRootContainer, R.order_wishes) as AppCompatTextView?)
                ?: throw NullPointerException(
                    err + generalBottomsheetRootContainer.resources.getResourceName(R.order_wishes)
                )
        // Last child of the bottom-sheet container; all five must be found before the container
        // itself is cast.
        val payments: AppCompatTextView =
            (kg2.a(generalBottomsheetRootContainer, R.payments) as AppCompatTextView?)
                ?: throw NullPointerException(
                    err + generalBottomsheetRootContainer.resources.getResourceName(R.payments)
                )

        // Built before GeneralViewBinding because that binding takes it as an argument; the
        // container cast to ConstraintLayout throws ClassCastException if the layout root of this
        // sheet is another class.
        val generalBottomSheet = GeneralBottomSheetBinding(
            rootView = generalBottomsheetRootContainer as ConstraintLayout,
            carClasses = carClasses,
            cardViewWithAddress = cardViewWithAddress,
            divider = divider,
            orderWishes = orderWishes,
            payments = payments
        )
        // Back to constraintLayoutGeneral as the search root after finishing the bottom-sheet
        // subtree.
        val chooseMapTypeButton: FloatingActionButton =
            (kg2.a(constraintLayoutGeneral, R.general_view_choose_map_type_button) as FloatingActionButton?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.general_view_choose_map_type_button)
                )
        // Plain TextView type, so any TextView subclass under this id satisfies the cast.
        val notificationBadge: TextView =
            (kg2.a(constraintLayoutGeneral, R.general_view_notification_badge) as TextView?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.general_view_notification_badge)
                )
        // FloatingActionButton is required; the same class is expected for chooseMapTypeButton and
        // userLocationButton.
        val openNavigationViewButton: FloatingActionButton =
            (kg2.a(constraintLayoutGeneral, R.general_view_open_navigation_view_button) as FloatingActionButton?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.general_view_open_navigation_view_button)
                )
        // Expects the concrete TopAlertViewImpl class under this id.
        val topAlert: TopAlertViewImpl =
            (kg2.a(constraintLayoutGeneral, R.general_view_top_alert) as TopAlertViewImpl?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.general_view_top_alert)
                )
        // Held as a plain View and passed to GeneralViewBinding as generalViewTopBanner, so its
        // class is never checked here, only its presence.
        val topBanner: View = kg2.a(constraintLayoutGeneral, R.general_view_top_banner)
            ?: throw NullPointerException(
                err + constraintLayoutGeneral.resources.getResourceName(R.general_view_top_banner)
            )
        (kg2.a(constraintLayoutGeneral, R.general_view_top_banner_icon) as AppCompatImageView?)
            ?: throw NullPointerException(
                err + constraintLayoutGeneral.resources.getResourceName(R.general_view_top_banner_icon)
            )
        (kg2.a(constraintLayoutGeneral, R.general_view_top_banner_title) as AppCompatTextView?)
            ?: throw NullPointerException(
                err + constraintLayoutGeneral.resources.getResourceName(R.general_view_top_banner_title)
            )
        // Concrete MapTypeSelectorViewImpl class required; a differently typed view under this id
        // fails the cast.
        val mapTypeCardViewLayout: MapTypeSelectorViewImpl =
            (kg2.a(constraintLayoutGeneral, R.map_type_card_view_layout) as MapTypeSelectorViewImpl?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.map_type_card_view_layout)
                )

        // Third sub-root under constraintLayoutGeneral; the six views after it are searched under
        // this root and packed into SelectFromMapBinding.
        val selectFromMapRoot: View = kg2.a(constraintLayoutGeneral, R.select_from_map)
            ?: throw NullPointerException(
                err + constraintLayoutGeneral.resources.getResourceName(R.select_from_map)
            )
        // Search root is selectFromMapRoot, so resource names in errors come from that view's
        // resources.
        val addressDesc: TextView = (kg2.a(selectFromMapRoot, R.address_desc) as TextView?)
            ?: throw NullPointerException(
                err + selectFromMapRoot.resources.getResourceName(R.address_desc)
            )
        // Needs the ShimmerTextView class from the shimmer library; a plain TextView under
        // address_text would fail the cast.
        val addressText: ShimmerTextView =
            (kg2.a(selectFromMapRoot, R.address_text) as ShimmerTextView?)
                ?: throw NullPointerException(
                    err + selectFromMapRoot.resources.getResourceName(R.address_text)
                )
        // MaterialButton or a subclass satisfies this cast.
        val confirm: MaterialButton = (kg2.a(selectFromMapRoot, R.confirm) as MaterialButton?)
            ?: throw NullPointerException(err + selectFromMapRoot.resources.getResourceName(R.confirm))
        // Same R.divider id as in the bottom sheet, but searched under selectFromMapRoot, so this
        // is the divider inside the select-from-map subtree.
        val selectFromMapDivider: View = kg2.a(selectFromMapRoot, R.divider)
            ?: throw NullPointerException(
                err + selectFromMapRoot.resources.getResourceName(R.divider)
            )
        // AppCompatImageView is required here, unlike chupaChupsProgress, which accepts any
        // ImageView.
        val ring: AppCompatImageView = (kg2.a(selectFromMapRoot, R.ring) as AppCompatImageView?)
            ?: throw NullPointerException(
                err + selectFromMapRoot.resources.getResourceName(R.ring)
            )
        // R.title is also looked up under unsupportedZoneRoot; the search root keeps the two
        // apart.
        val selectFromMapTitle: TextView = (kg2.a(selectFromMapRoot, R.title) as TextView?)
            ?: throw NullPointerException(
                err + selectFromMapRoot.resources.getResourceName(R.title)
            )

        // Packs the select-from-map subtree; its root must be a ConstraintLayout or the cast
        // throws after all six child lookups have passed.
        val selectFromMapBinding = SelectFromMapBinding(
            rootView = selectFromMapRoot as ConstraintLayout,
            addressDesc = addressDesc,
            addressText = addressText,
            confirm = confirm,
            divider = selectFromMapDivider,
            ring = ring,
            title = selectFromMapTitle
        )

        // Fourth sub-root under constraintLayoutGeneral; unlike the others, its binding casts it
        // to LinearLayout, not ConstraintLayout.
        val unsupportedZoneRoot: View = kg2.a(constraintLayoutGeneral, R.unsupported_zone)
            ?: throw NullPointerException(
                err + constraintLayoutGeneral.resources.getResourceName(R.unsupported_zone)
            )
        (kg2.a(unsupportedZoneRoot, R.arrow) as BottomSheetArrow?)
            ?: throw NullPointerException(
                err + unsupportedZoneRoot.resources.getResourceName(R.arrow)
            )
        // Search root is unsupportedZoneRoot; MaterialButton or a subclass is accepted.
        val changeAddress: MaterialButton =
            (kg2.a(unsupportedZoneRoot, R.change_address) as MaterialButton?)
                ?: throw NullPointerException(
                    err + unsupportedZoneRoot.resources.getResourceName(R.change_address)
                )
        // Same R.title id as in select-from-map, resolved under this sub-root instead.
        val unsuportedTitle: TextView = (kg2.a(unsupportedZoneRoot, R.title) as TextView?)
            ?: throw NullPointerException(
                err + unsupportedZoneRoot.resources.getResourceName(R.title)
            )
        // Packs the unsupported-zone subtree with its LinearLayout root; a ConstraintLayout root
        // here would throw ClassCastException.
        val unsupportedZone = UnsupportedZoneBinding(
            rootView = unsupportedZoneRoot as LinearLayout,
            changeAddress = changeAddress,
            title = unsuportedTitle
        )
        // Back to constraintLayoutGeneral as root; this lookup is independent of the sub-bindings
        // built just above.
        val userLocationButton: FloatingActionButton =
            (kg2.a(constraintLayoutGeneral, R.user_location_button) as FloatingActionButton?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.user_location_button)
                )

        // Fifth sub-root under constraintLayoutGeneral; its five children follow and are packed
        // into WhereToBinding.
        val whereToRoot: View = kg2.a(constraintLayoutGeneral, R.where_to)
            ?: throw NullPointerException(
                err + constraintLayoutGeneral.resources.getResourceName(R.where_to)
            )
        // Third use of R.divider, now under whereToRoot, and stored as WhereToBinding.divider.
        val whereToDivider: View = kg2.a(whereToRoot, R.divider)
            ?: throw NullPointerException(
                err + whereToRoot.resources.getResourceName(R.divider)
            )
        // AppCompatImageView is required under where_to_arrow.
        val whereToArrow: AppCompatImageView =
            (kg2.a(whereToRoot, R.where_to_arrow) as AppCompatImageView?)
                ?: throw NullPointerException(
                    err + whereToRoot.resources.getResourceName(R.where_to_arrow)
                )
        // Only presence is checked; any View class is accepted.
        val whereToBottomsheetBackground: View =
            kg2.a(whereToRoot, R.where_to_bottomsheet_background)
                ?: throw NullPointerException(
                    err + whereToRoot.resources.getResourceName(R.where_to_bottomsheet_background)
                )
        // Plain View with no cast, so the container's class is free to change without breaking
        // this binder.
        val whereToContainer: View = kg2.a(whereToRoot, R.where_to_container)
            ?: throw NullPointerException(
                err + whereToRoot.resources.getResourceName(R.where_to_container)
            )
        // Last child of the where-to subtree; once it is found the root is cast and packed.
        val whereToText: TextView = (kg2.a(whereToRoot, R.where_to_text) as TextView?)
            ?: throw NullPointerException(
                err + whereToRoot.resources.getResourceName(R.where_to_text)
            )
        // whereToRoot must be a ConstraintLayout; the cast runs only after all five children were
        // found.
        val whereTo = WhereToBinding(
            rootView = whereToRoot as ConstraintLayout,
            divider = whereToDivider,
            whereToArrow = whereToArrow,
            whereToBottomsheetBackground = whereToBottomsheetBackground,
            whereToContainer = whereToContainer,
            whereToText = whereToText
        )
        // Last direct child of constraintLayoutGeneral; PlusMinusViewImpl, the concrete class, is
        // required.
        val zoomButtonsCardView: PlusMinusViewImpl =
            (kg2.a(constraintLayoutGeneral, R.zoom_buttons_card_view) as PlusMinusViewImpl?)
                ?: throw NullPointerException(
                    err + constraintLayoutGeneral.resources.getResourceName(R.zoom_buttons_card_view)
                )

        // Assembles the general view from its own children plus the four sub-bindings built above,
        // which is why those had to be built first; the cast of constraintLayoutGeneral to
        // ConstraintLayout is the last check in this subtree.
        val generalView = GeneralViewBinding(
            rootView = constraintLayoutGeneral as ConstraintLayout,
            bonusesMainButton = bonusesMainButton,
            bottomsheetBottomBackground = bottomsheetBottomBackground,
            chipRowFirstFixed = chipRowFirstFixed,
            createOrder = createOrder,
            embeddedDeliveryButton = embeddedDeliveryButton,
            firstPointView = firstPointView,
            generalBottomsheet = generalBottomSheet,
            generalViewChooseMapTypeButton = chooseMapTypeButton,
            generalViewNotificationBadge = notificationBadge,
            generalViewOpenNavigationViewButton = openNavigationViewButton,
            generalViewTopAlert = topAlert,
            generalViewTopBanner = topBanner,
            mapTypeCardViewLayout = mapTypeCardViewLayout,
            selectFromMap = selectFromMapBinding,
            unsupportedZone = unsupportedZone,
            userLocationButton = userLocationButton,
            whereTo = whereTo,
            zoomButtonsCardView = zoomButtonsCardView
        )
        // Search root returns to the fragment's rootView for the remaining top-level views.
        val createdOrdersBackground: View =
            kg2.a(rootView, R.created_orders_background)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.created_orders_background)
                )

        // Sub-root for the created-orders section; the three children below are searched under it.
        val createdOrdersViewRoot: View = kg2.a(rootView, R.created_orders_view)
            ?: throw NullPointerException(
                err + rootView.resources.getResourceName(R.created_orders_view)
            )
        // R.arrow searched under createdOrdersViewRoot; BottomSheetArrow is required here.
        val arrow2: BottomSheetArrow = (kg2.a(createdOrdersViewRoot, R.arrow) as BottomSheetArrow?)
            ?: throw NullPointerException(
                err + createdOrdersViewRoot.resources.getResourceName(R.arrow)
            )
        // Needs the ScrollingPagerIndicator class from the pager-indicator library under this id.
        val ordersCountIndicator: ScrollingPagerIndicator =
            (kg2.a(createdOrdersViewRoot, R.orders_count_indicator) as ScrollingPagerIndicator?)
                ?: throw NullPointerException(
                    err + createdOrdersViewRoot.resources.getResourceName(R.orders_count_indicator)
                )
        // ViewPager2 is required; a RecyclerView or older ViewPager under orders_list fails the
        // cast.
        val ordersList: ViewPager2 = (kg2.a(createdOrdersViewRoot, R.orders_list) as ViewPager2?)
            ?: throw NullPointerException(
                err + createdOrdersViewRoot.resources.getResourceName(R.orders_list)
            )
        // The created-orders root must be a FrameLayout, unlike the ConstraintLayout and
        // LinearLayout roots used elsewhere.
        val createdOrders = CreatedOrdersBinding(
            rootView = createdOrdersViewRoot as FrameLayout,
            arrow = arrow2,
            ordersCountIndicator = ordersCountIndicator,
            ordersList = ordersList
        )
        // RecyclerView or a subclass satisfies this cast; it is searched directly under rootView.
        val driverOfferedPrices: RecyclerView =
            (kg2.a(rootView, R.driver_offered_prices) as RecyclerView?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.driver_offered_prices)
                )
        // Presence-only check under rootView; any View class is accepted.
        val driverOfferedPricesBackground: View =
            kg2.a(rootView, R.driver_offered_prices_background)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.driver_offered_prices_background)
                )
        // FrameLayout is required here, so swapping this container for another layout class breaks
        // binding.
        val forHybridTooltipContainer: FrameLayout =
            (kg2.a(rootView, R.for_hybrid_tooltip_container) as FrameLayout?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.for_hybrid_tooltip_container)
                )

        // Sub-root for the navigation layout, searched from rootView, not from navigationView; the
        // long run of lookups below all use it as their root and feed NavigationLayoutBinding.
        val navigationViewLayoutRoot: View =
            kg2.a(rootView, R.general_view_navigation_view_layout_root)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.general_view_navigation_view_layout_root)
                )
        // The containers in this subtree differ in type: this one and the change-service container
        // must be LinearLayout, while news, payments, promo-actions and title containers must be
        // FrameLayout.
        val generalNavigationAboutAppContainer: LinearLayout =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_about_app_container) as LinearLayout?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_about_app_container)
                )
        // Presence-only check; the divider may be any View class.
        val generalNavigationAboutAppDivider: View =
            kg2.a(navigationViewLayoutRoot, R.general_navigation_about_app_divider)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_about_app_divider)
                )
        // Plain TextView type, like most labels in this subtree.
        val generalNavigationAboutAppTitle: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_about_app_title) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_about_app_title)
                )
        // Same rules as the title above; searched under navigationViewLayoutRoot.
        val generalNavigationAboutAppVersion: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_about_app_version) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_about_app_version)
                )
        // Must be a LinearLayout; see the container note above.
        val generalNavigationChangeServiceContainer: LinearLayout =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_change_service_container) as LinearLayout?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(
                        R.general_navigation_change_service_container
                    )
                )
        // TextView under the change-service container's id group; a missing id throws with this
        // long resource name.
        val generalNavigationChangeServiceServiceName: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_change_service_service_name) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(
                        R.general_navigation_change_service_service_name
                    )
                )
        // Plain TextView under navigationViewLayoutRoot.
        val generalNavigationChangeServiceTitle: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_change_service_title) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_change_service_title)
                )
        // Held as a TextView; nothing beyond presence and class is checked.
        val generalNavigationDriverManagement: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_driver_management) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_driver_management)
                )
        // Same rules as driver management above.
        val generalNavigationFavoriteAddresses: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_favorite_addresses) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_favorite_addresses)
                )
        // Same rules as the other TextView entries in this subtree.
        val generalNavigationForDevelopers: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_for_developers) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_for_developers)
                )
        // Plain TextView; a missing id stops the whole binding.
        val generalNavigationHelp: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_help) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_help)
                )
        // Badge is a TextView; its container, found next, must be a FrameLayout.
        val generalNavigationNewsBadge: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_news_badge) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_news_badge)
                )
        // FrameLayout required under news_container.
        val generalNavigationNewsContainer: FrameLayout =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_news_container) as FrameLayout?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_news_container)
                )
        // Plain TextView, the last of the news trio.
        val generalNavigationNewsTitle: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_news_title) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_news_title)
                )
        // Same TextView rules as the other single-entry items.
        val generalNavigationOrderHistory: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_order_history) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_order_history)
                )
        // The payments entry itself is a FrameLayout, not a TextView like most entries.
        val generalNavigationPayments: FrameLayout =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_payments) as FrameLayout?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_payments)
                )
        // AppCompatImageView required for the payments icon.
        val generalNavigationPaymentsIcon: AppCompatImageView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_payments_icon) as AppCompatImageView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_payments_icon)
                )
        // Plain TextView under payments_selected.
        val generalNavigationPaymentsSelected: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_payments_selected) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_payments_selected)
                )
        // Plain TextView, the last of the four payments views.
        val generalNavigationPaymentsTitle: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_payments_title) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_payments_title)
                )
        // Badge TextView for the promo-actions group; its container follows.
        val generalNavigationPromoActionsBadge: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_promo_actions_badge) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_promo_actions_badge)
                )
        // FrameLayout required, matching the news and payments containers.
        val generalNavigationPromoActionsContainer: FrameLayout =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_promo_actions_container) as FrameLayout?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_promo_actions_container)
                )
        // ProgressBar or a subclass satisfies this cast.
        val generalNavigationPromoActionsProgress: ProgressBar =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_promo_actions_progress) as ProgressBar?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(
                        R.general_navigation_promo_actions_progress
                    )
                )
        // Last promo-actions view; a TextView is required.
        val generalNavigationPromoActionsTitle: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_promo_actions_title) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_promo_actions_title)
                )
        (kg2.a(navigationViewLayoutRoot, R.general_navigation_scroll_body) as ScrollView?)
            ?: throw NullPointerException(
                err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_scroll_body)
            )
        // TextView badge for the settings entry.
        val generalNavigationSettingsBadge: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_settings_badge) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_settings_badge)
                )
        // Plain TextView under settings_title.
        val generalNavigationSettingsTitle: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_settings_title) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_settings_title)
                )
        // FrameLayout required for the title container.
        val generalNavigationTitleContainer: FrameLayout =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_title_container) as FrameLayout?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_title_container)
                )
        // Presence-only check; any View class passes.
        val generalNavigationTitleDivider: View =
            kg2.a(navigationViewLayoutRoot, R.general_navigation_title_divider)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_title_divider)
                )
        // Plain TextView under title_email.
        val generalNavigationTitleEmail: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_title_email) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_title_email)
                )
        // Plain TextView under title_phone.
        val generalNavigationTitlePhone: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_title_phone) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_title_phone)
                )
        // Plain TextView under title_username.
        val generalNavigationTitleUsername: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_title_username) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_title_username)
                )
        // Plain TextView under travel_guide.
        val generalNavigationTravelGuide: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_travel_guide) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_travel_guide)
                )
        // Last lookup under navigationViewLayoutRoot before its binding is built.
        val generalNavigationWhoInvitedYou: TextView =
            (kg2.a(navigationViewLayoutRoot, R.general_navigation_who_invited_you) as TextView?)
                ?: throw NullPointerException(
                    err + navigationViewLayoutRoot.resources.getResourceName(R.general_navigation_who_invited_you)
                )
        // The navigation root must be a LinearLayout; this cast runs only after every child under
        // it was found, so a wrong root class surfaces last.
        val navigationLayout = NavigationLayoutBinding(
            rootView = navigationViewLayoutRoot as LinearLayout,
            generalNavigationAboutAppContainer = generalNavigationAboutAppContainer,
            generalNavigationAboutAppDivider = generalNavigationAboutAppDivider,
            generalNavigationAboutAppTitle = generalNavigationAboutAppTitle,
            generalNavigationAboutAppVersion = generalNavigationAboutAppVersion,
            generalNavigationChangeServiceContainer = generalNavigationChangeServiceContainer,
            generalNavigationChangeServiceServiceName = generalNavigationChangeServiceServiceName,
            generalNavigationChangeServiceTitle = generalNavigationChangeServiceTitle,
            generalNavigationDriverManagement = generalNavigationDriverManagement,
            generalNavigationFavoriteAddresses = generalNavigationFavoriteAddresses,
            generalNavigationForDevelopers = generalNavigationForDevelopers,
            generalNavigationHelp = generalNavigationHelp,
            generalNavigationNewsBadge = generalNavigationNewsBadge,
            generalNavigationNewsContainer = generalNavigationNewsContainer,
            generalNavigationNewsTitle = generalNavigationNewsTitle,
            generalNavigationOrderHistory = generalNavigationOrderHistory,
            generalNavigationPayments = generalNavigationPayments,
            generalNavigationPaymentsIcon = generalNavigationPaymentsIcon,
            generalNavigationPaymentsSelected = generalNavigationPaymentsSelected,
            generalNavigationPaymentsTitle = generalNavigationPaymentsTitle,
            generalNavigationPromoActionsBadge = generalNavigationPromoActionsBadge,
            generalNavigationPromoActionsContainer = generalNavigationPromoActionsContainer,
            generalNavigationPromoActionsProgress = generalNavigationPromoActionsProgress,
            generalNavigationPromoActionsTitle = generalNavigationPromoActionsTitle,
            generalNavigationSettingsBadge = generalNavigationSettingsBadge,
            generalNavigationSettingsTitle = generalNavigationSettingsTitle,
            generalNavigationTitleContainer = generalNavigationTitleContainer,
            generalNavigationTitleDivider = generalNavigationTitleDivider,
            generalNavigationTitleEmail = generalNavigationTitleEmail,
            generalNavigationTitlePhone = generalNavigationTitlePhone,
            generalNavigationTitleUsername = generalNavigationTitleUsername,
            generalNavigationTravelGuide = generalNavigationTravelGuide,
            generalNavigationWhoInvitedYou = generalNavigationWhoInvitedYou
        )
        // Back to rootView; CardViewProgress, the concrete class, is required.
        val globalProgressBar: CardViewProgress =
            (kg2.a(rootView, R.global_progress_bar) as CardViewProgress?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.global_progress_bar)
                )
        // AppCompatImageView under loader_background; this is one of several views of the same
        // type passed positionally below.
        val loaderBackground: AppCompatImageView =
            (kg2.a(rootView, R.loader_background) as AppCompatImageView?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.loader_background)
                )
        // Also an AppCompatImageView; swapping it with loaderBackground or topGradient in the
        // constructor call would still compile.
        val logoImage: AppCompatImageView = (kg2.a(rootView, R.logo_image) as AppCompatImageView?)
            ?: throw NullPointerException(
                err + rootView.resources.getResourceName(R.logo_image)
            )
        (kg2.a(rootView, R.main_coordinator) as CoordinatorLayout?)
            ?: throw NullPointerException(
                err + rootView.resources.getResourceName(R.main_coordinator)
            )
        (kg2.a(rootView, R.map_view_container) as FragmentContainerView?)
            ?: throw NullPointerException(
                err + rootView.resources.getResourceName(R.map_view_container)
            )
        // DrawerLayout required; it is searched directly under rootView.
        val navigationDrawer: DrawerLayout =
            (kg2.a(rootView, R.navigation_drawer) as DrawerLayout?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.navigation_drawer)
                )
        // NavigationView required; this is a separate lookup from navigationViewLayoutRoot above.
        val navigationView: NavigationView =
            (kg2.a(rootView, R.navigation_view) as NavigationView?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.navigation_view)
                )
        // AppCompatImageView, the last lookup before the binding is assembled.
        val topGradient: AppCompatImageView =
            (kg2.a(rootView, R.top_gradient) as AppCompatImageView?)
                ?: throw NullPointerException(
                    err + rootView.resources.getResourceName(R.top_gradient)
                )
        // Arguments are passed by position, so their order must match MainFragmentBinding's
        // parameter order; chupaChupsBrick, loaderBackground, logoImage and topGradient share one
        // type, so swapping them would compile silently. The fragment's root view must be a
        // FrameLayout, and that cast runs last, after every lookup has passed.
        return MainFragmentBinding(
            rootView as FrameLayout,
            chupaChups,
            chupaChupsBrick,
            chupaChupsDriverArriveText,
            chupaChupsProgress,
            generalView,
            createdOrdersBackground,
            createdOrders,
            driverOfferedPrices,
            driverOfferedPricesBackground,
            forHybridTooltipContainer,
            navigationLayout,
            globalProgressBar,
            loaderBackground,
            logoImage,
            navigationDrawer,
            navigationView,
            topGradient
        )
    }
}
