/*
 * Binds a navigation drawer layout to a menu model. The init block caches views from the binding
 * and fills the static titles from two string lookups. It also wires each clickable view to send a
 * fixed FilterPanelEvent to whatever listener is set at click time. showItems hides every menu
 * entry, then shows and fills only those named in the list, so each call replaces the previous
 * set. Text sizes, badge counts and the settings highlight come in through separate overrides, and
 * the news and promo badges share updateBadge.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

class NavigationView2(val binding: NavigationBinding, appModuleInfo: AppModuleInfo, val presenter: SettingsService) : FilterPanel {
    /**
     * Read on every click, so setting it later still takes effect, and while it is null clicks do
     * nothing.
     */
    @JvmField
    var listener: ((FilterPanelEvent) -> Unit)? = null

    /**
     * Views are taken from the binding once in init; the news title, news badge and about-app
     * title are reached through binding each time instead.
     */
    val titleContainer: FrameLayout
    val changeServiceContainer: LinearLayout
    val aboutAppContainer: LinearLayout
    val newsBadge: FrameLayout
    val promoActionsContainer: FrameLayout
    val paymentsContainer: FrameLayout

    val phoneTitle: TextView
    val usernameTitle: TextView
    val emailTitle: TextView

    val changeServiceTitle: TextView
    val changeServiceName: TextView

    val orderHistory: TextView
    val favoriteAddresses: TextView
    val driverManagement: TextView
    val promoActionsTitle: TextView
    val promoActionsBadge: TextView
    val whoInvitedYou: TextView
    val help: TextView
    val settingsTitle: TextView
    val settingsBadge: TextView
    val aboutAppVersion: TextView
    val travelGuide: TextView
    val paymentsSelected: TextView
    val forDevelopers: TextView

    val paymentsIcon: AppCompatImageView

    /**
     * Every val field must be assigned here before the click handlers below capture them; the
     * handlers stay attached for the view's lifetime.
     */
    init {
        phoneTitle = binding.generalNavigationTitlePhone
        usernameTitle = binding.generalNavigationTitleUsername
        emailTitle = binding.generalNavigationTitleEmail
        titleContainer = binding.generalNavigationTitleContainer
        changeServiceContainer = binding.generalNavigationChangeServiceContainer
        changeServiceTitle = binding.generalNavigationChangeServiceTitle
        changeServiceName = binding.generalNavigationChangeServiceServiceName
        orderHistory = binding.generalNavigationOrderHistory
        favoriteAddresses = binding.generalNavigationFavoriteAddresses
        newsBadge = binding.generalNavigationNewsContainer
        driverManagement = binding.generalNavigationDriverManagement
        promoActionsContainer = binding.generalNavigationPromoActionsContainer
        promoActionsTitle = binding.generalNavigationPromoActionsTitle
        promoActionsBadge = binding.generalNavigationPromoActionsBadge
        whoInvitedYou = binding.generalNavigationWhoInvitedYou
        help = binding.generalNavigationHelp
        settingsTitle = binding.generalNavigationSettingsTitle
        settingsBadge = binding.generalNavigationSettingsBadge
        aboutAppContainer = binding.generalNavigationAboutAppContainer
        aboutAppVersion = binding.generalNavigationAboutAppVersion
        travelGuide = binding.generalNavigationTravelGuide
        paymentsContainer = binding.generalNavigationPayments
        paymentsSelected = binding.generalNavigationPaymentsSelected
        paymentsIcon = binding.generalNavigationPaymentsIcon
        forDevelopers = binding.generalNavigationForDevelopers

        // "<version name> (<version code>)"
        aboutAppVersion.text = ResourcesContainer.getFormattedString("about-app", "version", *arrayOf(FormatUtils.appendAndBuild(
            StringBuilder()
                .append(appModuleInfo.versionName)
                .append(" ("),
            appModuleInfo.versionCode, ')',
        )))

        // Static titles come from ResourcesContainer by section and key, or from getMainKey() by
        // menu key; showItems later resets only whoInvitedYou's text.
        binding.generalNavigationAboutApp.text = ResourcesContainer.getString("about-app", "aboutApp")
        binding.generalNavigationHelp.text = ResourcesContainer.getString("support", "help")
        binding.generalNavigationPaymentsTitle.text = getMainKey().getString("navigationMenuItemPaymentMethods")
        binding.generalNavigationTravelGuide.text = getMainKey().getString("navigationMenuItemTravelGuide")
        binding.generalNavigationChangeServiceTitle.text = getMainKey().getString("navigationMenuItemChangeService")
        binding.generalNavigationNewsTitle.text = getMainKey().getString("navigationMenuItemNews")
        binding.generalNavigationPromoActionsTitle.text = getMainKey().getString("navigationMenuItemPromoActions")
        binding.generalNavigationSettingsTitle.text = getMainKey().getString("navigationMenuItemSettings")
        binding.generalNavigationOrderHistory.text = getMainKey().getString("navigationMenuItemLastRides")

        // The driver-management title is looked up from its own section rather than from
        // getMainKey().
        binding.generalNavigationDriverManagement.text = ResourcesContainer.getString("driver-management", "driverManagement")

        // Event names do not always match view names: newsBadge sends NewsClicked, help sends
        // SupportClicked, aboutAppContainer sends InfoAppClicked, and travelGuide sends
        // UserGuidanceClicked.
        titleContainer.setOnClickListener {
            listener?.invoke(FilterPanelEvent.ProfileClicked)
        }
        changeServiceContainer.setOnClickListener {
            listener?.invoke(FilterPanelEvent.ChangeServiceClicked)
        }
        orderHistory.setOnClickListener {
            listener?.invoke(FilterPanelEvent.LastRidesClicked)
        }
        favoriteAddresses.setOnClickListener {
            listener?.invoke(FilterPanelEvent.FavoriteAddressesClicked)
        }
        newsBadge.setOnClickListener {
            listener?.invoke(FilterPanelEvent.NewsClicked)
        }
        driverManagement.setOnClickListener {
            listener?.invoke(FilterPanelEvent.DriverManagementClicked)
        }
        promoActionsContainer.setOnClickListener {
            // The whole promo container, title and badge together, sends PromoCodesClicked.
            listener?.invoke(FilterPanelEvent.PromoCodesClicked)
        }
        whoInvitedYou.setOnClickListener {
            listener?.invoke(FilterPanelEvent.WhoInvitedYouClicked)
        }
        help.setOnClickListener {
            listener?.invoke(FilterPanelEvent.SupportClicked)
        }
        settingsTitle.setOnClickListener {
            listener?.invoke(FilterPanelEvent.SettingsClicked)
        }
        aboutAppContainer.setOnClickListener {
            listener?.invoke(FilterPanelEvent.InfoAppClicked)
        }
        travelGuide.setOnClickListener {
            listener?.invoke(FilterPanelEvent.UserGuidanceClicked)
        }
        paymentsContainer.setOnClickListener {
            listener?.invoke(FilterPanelEvent.PaymentsClicked)
        }
        forDevelopers.setOnClickListener {
            listener?.invoke(FilterPanelEvent.ForDevelopersClicked)
        }
    }

    /**
     * Every listed label takes size M except changeServiceName, which takes S. A missing key
     * yields null, which is passed as is to toSp. The payments views and settingsBadge are not
     * listed, so their sizes stay as laid out.
     */
    override fun applyTextSizes(sizes: Map<TextSizeKey, Float>) {
        phoneTitle.textSize = sizes[TextSizeKey.M].toSp()
        usernameTitle.textSize = sizes[TextSizeKey.M].toSp()
        emailTitle.textSize = sizes[TextSizeKey.M].toSp()
        changeServiceName.textSize = sizes[TextSizeKey.S].toSp()
        changeServiceTitle.textSize = sizes[TextSizeKey.M].toSp()
        orderHistory.textSize = sizes[TextSizeKey.M].toSp()
        favoriteAddresses.textSize = sizes[TextSizeKey.M].toSp()
        binding.generalNavigationNewsTitle.textSize = sizes[TextSizeKey.M].toSp()
        // The news badge follows size M too, so the count matches its title.
        binding.generalNavigationNewsBadge.textSize = sizes[TextSizeKey.M].toSp()
        driverManagement.textSize = sizes[TextSizeKey.M].toSp()
        promoActionsTitle.textSize = sizes[TextSizeKey.M].toSp()
        promoActionsBadge.textSize = sizes[TextSizeKey.M].toSp()
        whoInvitedYou.textSize = sizes[TextSizeKey.M].toSp()
        help.textSize = sizes[TextSizeKey.M].toSp()
        settingsTitle.textSize = sizes[TextSizeKey.M].toSp()
        aboutAppVersion.textSize = sizes[TextSizeKey.M].toSp()
        binding.generalNavigationAboutApp.textSize = sizes[TextSizeKey.M].toSp()
        travelGuide.textSize = sizes[TextSizeKey.M].toSp()
        forDevelopers.textSize = sizes[TextSizeKey.M].toSp()
    }

    /**
     * The item list is logged with its toString before the views change.
     */
    override fun showItems(items: List<NavigationItem>) {
        Logger2.log("Setting up navigation: $items")

        // These are the 14 top-level entries; their child views keep their own visibility and only
        // show again with their parent.
        ListUtils.listOf(titleContainer, changeServiceContainer,
            orderHistory, favoriteAddresses, newsBadge, driverManagement, promoActionsContainer,
            whoInvitedYou, help, settingsTitle, aboutAppContainer,
            travelGuide, paymentsContainer, forDevelopers,
        ).forEach {
            // The safe call is needed because this list's elements are typed as nullable.
            it?.visibility = View.GONE
        }

        // Items apply in list order, so if a type appears twice the later item's values win.
        items.forEach {
            when (it) {
                is NavigationItem.Profile -> {
                    titleContainer.visibility = View.VISIBLE
                    phoneTitle.text = it.phone
                    usernameTitle.text = it.username
                    emailTitle.text = it.email
                    // With username "" and email "x", the username line is hidden and the email
                    // line shown; the phone line always shows once the profile is present.
                    val isUsernameVisible = it.username.isNotEmpty()
                    val isEmailVisible = it.email.isNotEmpty()
                    usernameTitle.visibility = if (isUsernameVisible) View.VISIBLE else View.GONE
                    emailTitle.visibility = if (isEmailVisible) View.VISIBLE else View.GONE
                }
                is NavigationItem.ChangeService -> {
                    changeServiceContainer.visibility = View.VISIBLE
                    changeServiceName.text = it.serviceName
                }
                is NavigationItem.OrderHistory -> orderHistory.visibility = View.VISIBLE
                is NavigationItem.News -> newsBadge.visibility = View.VISIBLE
                is NavigationItem.DriverManagement -> driverManagement.visibility = View.VISIBLE
                is NavigationItem.PromoActions -> promoActionsContainer.visibility = View.VISIBLE
                is NavigationItem.WhoInvitedYou -> {
                    whoInvitedYou.visibility = View.VISIBLE
                    // This entry's label is set only here, each time the item is shown, not in
                    // init.
                    whoInvitedYou.text = getMainKey().getString("navigationMenuItemEnterPromoCode")
                }
                is NavigationItem.Help -> help.visibility = View.VISIBLE
                is NavigationItem.Settings -> settingsTitle.visibility = View.VISIBLE
                is NavigationItem.AboutApp -> aboutAppContainer.visibility = View.VISIBLE
                is NavigationItem.TravelGuide -> travelGuide.visibility = View.VISIBLE
                is NavigationItem.Payments -> {
                    paymentsContainer.visibility = View.VISIBLE
                    // The icon resource comes from the payment method and is resolved with the
                    // payments container's context.
                    paymentsIcon.setImageDrawable(
                        DrawableUtils.getDrawable(paymentsContainer.context, it.paymentMethod.iconFor())
                    )
                    paymentsSelected.text = it.paymentMethod.labelFor()
                }
                is NavigationItem.ForDevelopers -> forDevelopers.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The badge view goes in updateBadge's first parameter, and the news title goes in as the
     * label to be bolded.
     */
    override fun setNewsBadgeCount(value: Int) {
        updateBadge(binding.generalNavigationNewsBadge, value, binding.generalNavigationNewsTitle)
    }

    /**
     * Same pattern as the news badge, with the promo badge and its title.
     */
    override fun setPromoBadgeCount(value: Int) {
        updateBadge(promoActionsBadge, value, promoActionsTitle)
    }

    /**
     * Nothing in this class removes the bold or the "!", and showItems does not touch
     * settingsBadge.
     */
    override fun highlightSettings() {
        // Typeface.create keeps the current family and only changes the style.
        settingsTitle.typeface = Typeface.create(settingsTitle.typeface, Typeface.BOLD)
        settingsBadge.visibility = View.VISIBLE
        settingsBadge.text = "!"
    }

    /**
     * Despite its name, title is the badge showing the count, and label is the text beside it. A
     * value of 3 shows "3" and bolds the label. A value of 0 or below hides the badge, still sets
     * its text, and sets the label back to normal.
     */
    fun updateBadge(title: TextView?, value: Int, label: TextView?) {
        title?.visibility = if (value > 0) View.VISIBLE else View.GONE
        title?.text = value.toString()
        // The style changes only when the label already has a typeface; otherwise the label is
        // left as it is.
        label?.typeface?.let {
            label.typeface = Typeface.create(
                label.typeface,
                if (value > 0) Typeface.BOLD else Typeface.NORMAL,
            )
        }
    }

    /**
     * Has the same effect as assigning the public listener field directly.
     */
    override fun setListener(listener: (FilterPanelEvent) -> Unit) { this.listener = listener }
}
