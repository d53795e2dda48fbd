/*
 * Turns each notification from the main view model into a UI reaction on the main fragment:
 * opening a dialog or screen, showing a snackbar, moving the map, or going back. Message
 * notifications are split again by their numeric type, and any type without its own branch falls
 * back to the info dialog. Destinations that return a result get a fragment-result listener on the
 * parent fragment manager first, and that listener object carries the follow-up work once the
 * result is posted. The handler holds no state of its own; it works through the fragment, its view
 * model and the app preference storage.
 */
package unnamed

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel
import com.calrarex.order_rating.OrderRatingFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import com.calrarex.telsanix.client.entrances.EntrancesFragment
import kotlinx.coroutines.flow.FlowCollector
import telsanix.all.R

class OrderEventHandler(
    private val fragment: MainFragment
) : FlowCollector<MainViewModel.Notification> {
    /**
     * Values only arrive while the view lifecycle is at least at the collector's minimum state, so
     * requireView and the nav controller are used on an attached fragment.
     */
    override suspend fun emit(value: MainViewModel.Notification) {
        when (value) {
            is MainViewModel.Notification.Message -> when (value.type) {
                8 -> { // Waits for OrderWishesResultListener, which calls view model actions the set lacks (README).
                    /*
                    // Listeners are registered before navigating so the destination's result is
                    // caught. Registering a key again replaces the earlier listener, and tying it
                    // to the fragment drops it when the fragment is destroyed.
                    fragment.parentFragmentManager.setFragmentResultListener(
                        "OrderWishesArguments::ORDER_CLICK_RESULT",
                        fragment,
                        OrderWishesResultListener(fragment)
                    )
                    fragment.findNavController()
                        .navigate(
                            R.id.action_authorizedRootFragment_to_order_wishes_nav_graph,
                            bundleOf(
                                "WHAT_TO_OPEN_KEY" to 2
                            )
                        )
                    */
                }
                // Type 11 opens the same info dialog as the fallback branch, with the message text
                // as its argument.
                11 -> fragment.findNavController()
                    .navigate(
                        R.id.action_authorizedRootFragment_to_yandexLikeInfoDialog3,
                        YandexLikeInfoDialog.createArguments(value.text)
                    )
                // Type 2 shows a cost alert; its listener is handed the whole message, so a cancel
                // result is handled with the original notification at hand.
                2 -> {
                    fragment.parentFragmentManager.setFragmentResultListener(
                        "IncreasedCostAlert::CANCEL_CLICK",
                        fragment,
                        IncreasedCostAlertResultListener(value)
                    )
                    fragment.findNavController()
                        .navigate(
                            R.id.action_authorizedRootFragment_to_increasedCostAlert,
                            bundleOf("TEXT" to value.text)
                        )
                }
                // Type 10 opens a dialog whose description is the message text.
                10 -> fragment.findNavController().navigate(
                    R.id.action_authorizedRootFragment_to_freeRideInfoDialog,
                    bundleOf("DESCRIPTION" to value.text)
                )
                // Type 9 shows a restyled snackbar instead of navigating, so the current screen
                // stays in place.
                9 -> {
                    val message = value.text
                    // Duration is passed as 3000 milliseconds rather than a preset length; inside
                    // apply, context is the snackbar's own context.
                    Snackbar.make(fragment.requireView(), message, 3000).apply {
                        // Action and message text share the dark-background color, drawn over a
                        // primary-color bar.
                        setActionTextColor(ContextCompat.getColor(context, R.color.colorDarkBackground))
                        view.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            )
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorDarkBackground
                            )
                        )
                        view.apply {
                            // The message and action views are looked up by the library's own ids
                            // inside the snackbar layout, so size, font and line limit can be set
                            // on them directly.
                            val textView = findViewById<TextView>(telsanix.all.R.id.snackbar_text)
                            val button = findViewById<TextView>(telsanix.all.R.id.snackbar_action)
                            textView.textSize = 15F
                            button.textSize = 15F
                            textView.maxLines = 4
                            textView.typeface = ResourcesCompat.getFont(context, R.font.ios_text)
                            button.typeface = ResourcesCompat.getFont(context, R.font.ios_text)
                        }
                    }.show()
                }
                else -> fragment.findNavController().navigate(
                    R.id.action_authorizedRootFragment_to_yandexLikeInfoDialog3,
                    YandexLikeInfoDialog.createArguments(value.text)
                )
            }
            is MainViewModel.Notification.OrderRated -> {
                // Clears every destination above the root while keeping the root itself, since
                // inclusive is false, so the rating flow opens from a clean stack.
                fragment.findNavController()
                    .popBackStack(R.id.authorizedRootFragment, false)
                // Two listeners are set, one for each result key the rating flow may post, each
                // handled by its own listener object.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "OrderRatingFragment::RATED_SUCCESSFULLY",
                    fragment,
                    RatedSuccessfullyResultListener(fragment)
                )
                fragment.parentFragmentManager.setFragmentResultListener(
                    "OrderRatingFragment::ON_OPEN_GOOGLE_PLAY_RATING_DIALOG",
                    fragment,
                    OrderRatingResultListener3(fragment)
                )
                // The order id from the notification reaches the rating screen through that
                // screen's argument helper.
                fragment.findNavController()
                    .navigate(
                        R.id.action_authorizedRootFragment_to_order_rating_nav_graph,
                        OrderRatingFragment.createArgs(value.orderId)
                    )
                val settings = AppPreferences.storage
                val completed = settings.getInt("orderCountCompleted")
                // A null count is treated as 0, so the first rated order stores 1 and a stored 4
                // becomes 5; the count is updated right after navigation is requested.
                settings.putInt("orderCountCompleted", (completed ?: 0) + 1)
            }
            is MainViewModel.Notification.CenterOnLocation -> fragment.moveMapToPoint(
                fragment.mainViewModel.locationService.lastLocation().value,
                !fragment.mainViewModel.initialLocationFlag
            )
            is MainViewModel.Notification.ConfirmOrder -> {
                // The alert's answer comes back under a single result key and is handled by the
                // listener bound to the main fragment.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "YandexLikeAlertDialog::RESULT",
                    fragment,
                    YandexLikeAlertResultListener(fragment)
                )
                // Button labels and the title are looked up when the notification arrives; the
                // checkbox is enabled but given an empty title.
                fragment.findNavController().navigate(
                    R.id.action_authorizedRootFragment_to_yandexLikeAlertDialog3,
                    bundleOf(
                        "YES_TEXT" to ResourcesContainer.getString(
                            "core",
                            "yes"
                        ),
                        "NO_TEXT" to ResourcesContainer.getString("core", "no"),
                        "TITLE" to getMainKey()
                            .getString("doYouConfirmOrderCreation"),
                        "CHECKBOX_ENABLED" to true,
                        "CHECKBOX_TITLE" to ""
                    )
                )
            }
            is MainViewModel.Notification.OpenTypeHouse -> {
                // The house-type screen reports its choice through this key, and the choice is
                // then handled with access to the main fragment.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "TypeHouse::RESULT",
                    fragment,
                    TypeHouseResultListener(fragment)
                )
                fragment.findNavController().navigate(
                    R.id.action_authorizedRootFragment_to_typeHouseFragment
                )
            }
            is MainViewModel.Notification.OpenEntrances -> {
                // The entrance choice comes back under this key and is applied through the main
                // fragment.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "EntranceFragment::RESULT",
                    fragment,
                    EntranceResultListener(fragment)
                )
                // getOrNull(0) passes null when the fragment has no points, instead of throwing on
                // an empty list.
                fragment.findNavController().navigate(
                    R.id.action_authorizedRootFragment_to_entrances_nav_graph,
                    EntrancesFragment.createArguments(fragment.points().getOrNull(0))
                )
            }
            is MainViewModel.Notification.Ignored -> {}
            is MainViewModel.Notification.NavigateBack -> fragment.findNavController().navigateUp()
        }
    }
}
